/*
 * Drives UIScreen's static current and next screen through UpdateScreens and checks when and to
 * which screen it switches, then loads a UIStaticText from a hand-built binary record. The screen
 * state is static and shared, so each test sets the current and next screen itself.
 */
package dormerix.core_gui;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

/** The screen switching rules of the frame loop. */
public class UIScreenTest
{
	@Test
	public void aClosingScreenGivesWayToTheNextOrElseToItsParent()
	{
		UIScreen parent = new UIScreen();
		UIScreen child = new UIScreen();
		child.setParent(parent);
		parent.readyForClose = true;
		UIScreen.SetNextScreen(null);
		UIScreen.SetCurrentScreen(child);

		UIScreen.UpdateScreens(33);
		// Only the current screen's close counts: a closing parent alone does not cause a switch.
		assertSame(child, UIScreen.GetCurrentScreen());

		child.readyForClose = true;
		child.StartAnimationOut();
		UIScreen.UpdateScreens(33);
		// With no next screen set, the closing child gives way to its parent, whose close flag is
		// cleared again.
		assertSame(parent, UIScreen.GetCurrentScreen());
		assertFalse(parent.readyForClose);

		UIScreen next = new UIScreen();
		UIScreen.SetNextScreen(next);
		parent.readyForClose = true;
		UIScreen.UpdateScreens(33);
		assertSame(next, UIScreen.GetCurrentScreen());
		// Taking the next screen also empties the next slot.
		assertNull(UIScreen.GetNextScreen());
	}

	@Test
	public void aBlackTransitionOutDelaysTheSwitchUntilItEnds()
	{
		UIScreen s = new UIScreen();
		s.SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_Black, 300);
		UIScreen next = new UIScreen();
		UIScreen.SetCurrentScreen(s);
		UIScreen.SetNextScreen(next);
		s.readyForClose = true;
		s.StartTransitionOut();
		s.StartAnimationOut();
		// Nine updates of 33 ms make 297 ms, still short of the 300 ms transition, so the switch
		// must not happen yet; the tenth passes 300.
		for (int t = 0; t < 270; t += 33)
			UIScreen.UpdateScreens(33);
		assertSame(s, UIScreen.GetCurrentScreen());
		UIScreen.UpdateScreens(33);
		assertSame(next, UIScreen.GetCurrentScreen());
	}

	@Test
	public void aStaticTextWithAlignmentCode1IsAnchoredLeftAndTop() throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(7);
		for (int i = 0; i < 4; i++)
			out.writeFloat(100);
		out.writeInt(0);
		for (int i = 0; i < 4; i++)
			out.writeInt(1);
		out.writeInt(1);
		out.writeInt(1);
		// no text, 15 tracks with no keys, no particle names, no idle delay
		for (int i = 0; i < 21; i++)
			out.writeInt(0);
		UIStaticText t = new UIStaticText();
		assertTrue(t.loadFrom(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()))));
		// The record's alignment code 1 must come out as the flags 4 | 0x10.
		assertEquals(4 | 0x10, t.m_nAlignment);
	}
}
