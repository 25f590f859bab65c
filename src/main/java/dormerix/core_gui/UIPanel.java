/*
 * Keeps a scroll offset for content larger than its own rectangle, held within 0..content size
 * minus panel size per axis. checkTouch turns drags inside the rectangle into per-axis deltas.
 * update subtracts the deltas from the offsets each call and clamps them, shrinking the deltas by
 * 5% whenever the panel is not selected. Child controls read GetCurrentOffsetX/Y and call Clip and
 * UnClip around their own drawing, while the panel's draw is empty.
 */
package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;

import java.io.DataInputStream;

public class UIPanel extends UIControll {

	protected CGTexture texture = null;
	protected AnimationData animData = new AnimationData();

	// DATA
	protected int contentwidth = 0;
	protected int contentheight = 0;

	public UIPanel() {
		m_nType = eControllType_Panel;
	}

	public UIPanel(int l, int t, int w, int h, int cw, int ch, int bID) {
		m_nType = eControllType_Panel;
		top = t;
		left = l;
		width = w;
		height = h;
		contentwidth = cw;
		contentheight = ch;
		controllID = bID;
		isSelected = false;
		isChecked = false;
		isVisible = true;
		isActive = true;
		m_fCurrentOffsetX = 0;
		m_fCurrentOffsetY = 0;
		// The maximum scroll is the content size minus the panel size; content 800 wide in a
		// 300-wide panel allows offsets 0..500.
		m_fMaxOffsetX = contentwidth - width;
		m_fMaxOffsetY = contentheight - height;
	}

	public void setContentWidth(int i) {
		contentwidth = i;
		// The current offset is not reclamped here; update clamps it on its next call while
		// visible.
		m_fMaxOffsetX = contentwidth - width;
	}

	public void setContentHeight(int i) {
		contentheight = i;
		m_fMaxOffsetY = contentheight - height;
	}

	protected int m_nCurrentAnimationFrame = 0;

	float m_fCurrentOffsetX;
	float m_fCurrentOffsetY;

	float m_fMaxOffsetX;
	float m_fMaxOffsetY;

	public void ResetOffsets() {
		m_fCurrentOffsetY = 0;
		m_fCurrentOffsetX = 0;
	}

	/**
	 * The result stays within 0..max; with a negative max (content smaller than the panel) it is 0.
	 */
	public void SetOffsetX(float i) {
		if (i < 0) {
			m_fCurrentOffsetX = 0;
		} else if (i > m_fMaxOffsetX) {
			m_fCurrentOffsetX = Math.max(m_fMaxOffsetX, 0);
		} else {
			m_fCurrentOffsetX = i;
		}
	}

	/**
	 * Same clamping as SetOffsetX, on the vertical axis.
	 */
	public void SetOffsetY(float i) {
		if (i < 0) {
			m_fCurrentOffsetY = 0;
		} else if (i > m_fMaxOffsetY) {
			m_fCurrentOffsetY = Math.max(m_fMaxOffsetY, 0);
		} else {
			m_fCurrentOffsetY = i;
		}
	}

	public float GetMaxOffsetX() {
		return m_fMaxOffsetX;
	}

	public float GetMaxOffsetY() {
		return m_fMaxOffsetY;
	}

	public float GetCurrentOffsetX() {
		return m_fCurrentOffsetX;
	}

	public float GetCurrentOffsetY() {
		return m_fCurrentOffsetY;
	}

	public AnimationData getAnimationData() {
		return animData;
	}

	public void draw() {

	}

	/**
	 * Clears the selection whatever the argument, and resets the last touch point to -1 so the
	 * next drag starts without a jump.
	 */
	@Override
	public void setSelect(boolean b) {
		isSelected = false;
		if (!isSelected) {
			m_nLastTouchX = -1;
			m_nLastTouchY = -1;
		}
	}

	public void setCheck(boolean b) {
		isChecked = false;
		if (!isChecked) {
			m_nLastTouchX = -1;
			m_nLastTouchY = -1;
		}
	}

	public void update(int nDeltaTimeInMs) {
		if (isVisible) {
			m_nLifeTime += nDeltaTimeInMs;
			if (!getSelect()) {
				// Decay is per call, not per millisecond: a delta of 10 becomes 9.5, then 9.025.
				m_fTouchDX *= 0.95f;
				m_fTouchDY *= 0.95f;
			}

			// Content moves opposite to the finger, so dragging down lowers the offset. The offset
			// stays within 0..max, and at 0 when the max is negative.
			m_fCurrentOffsetY -= m_fTouchDY;
			if (m_fCurrentOffsetY < 0) {
				m_fCurrentOffsetY = 0;
			} else if (m_fCurrentOffsetY >= m_fMaxOffsetY) {
				m_fCurrentOffsetY = Math.max(m_fMaxOffsetY, 0);
			}
			m_fCurrentOffsetX -= m_fTouchDX;
			if (m_fCurrentOffsetX < 0) {
				m_fCurrentOffsetX = 0;
			} else if (m_fCurrentOffsetX >= m_fMaxOffsetX) {
				m_fCurrentOffsetX = Math.max(m_fMaxOffsetX, 0);
			}
		}
	}

	public boolean checkTouch(int realX, int realY, int x, int y,
			int nPressedState) {
		// drag inside the panel's rectangle scrolls the content
		if (isVisible && isActive && nPressedState == 2 && x >= left && x <= left + width && y >= top
				&& y <= top + height) {
			// A last point of -1 marks a fresh drag, so the first sample only records the
			// position. Example: last y 100, now 110 gives a delta of 10, which update subtracts
			// from the offset.
			if (m_nLastTouchX >= 0 && nPressedState > 0) {
				m_fTouchDX = x - m_nLastTouchX;
			}
			m_nLastTouchX = x;
			if (m_nLastTouchY >= 0 && nPressedState > 0) {
				m_fTouchDY = y - m_nLastTouchY;
			}
			m_nLastTouchY = y;
		}
		// Always returns false, even when the drag was used.
		return false;
	}

	public void Clip() {
		float fScreenOffsetX = ownScreen.GetOffsetXForLayout(m_nLayout);
		float fScreenOffsetY = ownScreen.GetOffsetYForLayout(m_nLayout);
		// The panel's rectangle in screen pixels, with each value truncated to int.
		Graphic2D.SetClip((int) (left * UIScreen.m_fScreenScale + fScreenOffsetX),
					(int) (top * UIScreen.m_fScreenScale + fScreenOffsetY),
					(int) (width * UIScreen.m_fScreenScale),
					(int) (height * UIScreen.m_fScreenScale));
	}

	public void UnClip() {
		// Resets the clip to the whole screen, not to any clip that was set earlier.
		Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
	}

	@Override
	public boolean loadFrom(DataInputStream dis) {
		try {
			controllID = dis.readInt();
			left = (int) dis.readFloat();
			top = (int) dis.readFloat();
			width = (int) dis.readFloat();
			height = (int) dis.readFloat();
			contentwidth = (int) dis.readFloat();
			contentheight = (int) dis.readFloat();

			loadAnimations(dis);
		} catch (Exception e) {
			Log.DEBUG_LOG(16, "UIPanel loading error!!!");
			return false;
		}

		// Offsets are reset and maxima recomputed only after a successful read, since the catch
		// returns before this.
		m_fCurrentOffsetX = 0;
		m_fCurrentOffsetY = 0;
		m_fMaxOffsetX = contentwidth - width;
		m_fMaxOffsetY = contentheight - height;
		return true;
	}

}
