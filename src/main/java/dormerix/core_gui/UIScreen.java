package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.core.TouchCommand;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.FileManager;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

/**
 * Base of every screen: the controls of a view file, the in/idle/out animation state, the fade
 * transitions, and the static current/next screen pair that the frame loop switches between.
 */
public class UIScreen
{
    /** Scale from the 800x480 design space to the screen. */
    public static float m_fScreenScale = 1.0F;

    /**
     * Transition types for SetTransition: none, or a fade through black.
     */
    public static final int eTransitionType_None = 0;

    public static final int eTransitionType_Black = 1;

    /** The slots of a control's animation tracks. */
    public static final int eAnimation_In = 0;

    public static final int eAnimation_Idle = 1;

    public static final int eAnimation_Out = 2;

    /**
     * Only one screen is current; the next one waits until the current one has closed.
     */
    protected static UIScreen m_CurrentScreen = null;

    protected static UIScreen m_NextScreen = null;

    protected Vector<UIControll> m_arrControlls = new Vector<UIControll>();

    /**
     * The screen under this one. It becomes current again when this one closes with no next screen
     * set.
     */
    protected UIScreen m_Parent = null;

    /** 0: touches that no control takes go to the game; 1: modal over its parent; 2: full screen. */
    public int m_nModalScreen = 1;

    /**
     * Asks UpdateScreens to close this screen once IsOutDone holds; onFocusBack clears it.
     */
    public boolean readyForClose = false;

    /**
     * When true, paintOverParent draws the parent chain under this screen first.
     */
    public boolean bDrawParent = false;

    public float lifeTime = 0.0F;

    public int m_nCurrentAnimation = eAnimation_In;

    /**
     * Milliseconds since the current animation slot started.
     */
    public int m_nCurrentAnimationTime = 0;

    /** The longest track of the view per animation slot, in ms. */
    protected int m_arrAnimationLength[] = new int[3];

    protected int m_nTransitionIn = eTransitionType_None;

    protected int m_nTransitionOut = eTransitionType_None;

    protected int m_nTransitionTimeInMs = 0;

    /** The running fade: eAnimation_In, eAnimation_Out, or eAnimation_Idle for none. */
    protected int m_nTransitionState = eAnimation_In;

    /**
     * Milliseconds into the running fade.
     */
    protected int m_nTransitionTime = 0;

    public static void SetCurrentScreen(UIScreen s)
    {
        m_CurrentScreen = s;
    }

    public static UIScreen GetCurrentScreen()
    {
        return m_CurrentScreen;
    }

    public static void SetNextScreen(UIScreen s)
    {
        // Takes effect only when the current screen closes; a second call before that replaces the
        // first.
        m_NextScreen = s;
    }

    public static UIScreen GetNextScreen()
    {
        return m_NextScreen;
    }

    /**
     * Updates the current screen; one that is ready to close, with its out animation and
     * transition done, gives way to the next screen, or with none to its parent.
     */
    public static void UpdateScreens(int nDeltaTimeInMs)
    {
        if(m_CurrentScreen == null)
            return;
        // onUpdate runs before the close check, so an out animation that ends in this frame closes
        // the screen in this same frame.
        m_CurrentScreen.onUpdate(nDeltaTimeInMs);
        // Read after onUpdate, which may change the current screen through SetCurrentScreen.
        UIScreen s = m_CurrentScreen;
        if(s != null && s.readyForClose && s.IsOutDone())
        {
            if(m_NextScreen != null)
            {
                // The closing screen is dropped, and the next screen keeps whatever parent it was
                // given.
                m_CurrentScreen = m_NextScreen;
                m_NextScreen = null;
            } else
            {
                // With no next screen and no parent, nothing is current and nothing is updated or
                // drawn.
                m_CurrentScreen = s.getParent();
                if(m_CurrentScreen != null)
                    m_CurrentScreen.onFocusBack();
            }
        }
    }

    /** Paints the current screen, over its parents while each one asks for it. */
    public static void PaintScreens()
    {
        if(m_CurrentScreen != null)
            m_CurrentScreen.paintOverParent();
    }

    protected void paintOverParent()
    {
        // Parents are painted first so this screen lands on top. The chain stops at the first
        // screen whose bDrawParent is false.
        if(bDrawParent && m_Parent != null)
            m_Parent.paintOverParent();
        paint();
    }

    protected boolean IsOutDone()
    {
        // Only an out animation short of the view's out length holds the close; In or Idle counts
        // as done.
        boolean bAnimationDone = m_nCurrentAnimation != eAnimation_Out || m_nCurrentAnimationTime >= m_arrAnimationLength[eAnimation_Out];
        // A running out fade also holds the close until it ends.
        return bAnimationDone && m_nTransitionState != eAnimation_Out;
    }

    /**
     * Reads a view: an int count, then per control its type, layout bits and the id of the panel
     * that holds it (-1 for none), followed by the control's own data.
     */
    public void loadFromFile(String path)
    {
        InputStream is = FileManager.OpenFile(path);
        if(is == null)
        {
            Log.DEBUG_LOG(16, "View " + path + " not found!!!");
            return;
        }
        try
        {
            DataInputStream dis = new DataInputStream(is);
            int nCount = dis.readInt();
            for(int i = 0; i < nCount; i++)
            {
                int nType = dis.readInt();
                int nLayout = dis.readInt();
                int nPanelID = dis.readInt();
                UIControll c;
                // The type number picks the class; an unknown type stops the loading.
                if(nType == UIControll.eControllType_Button)
                    c = new UIButton();
                else if(nType == UIControll.eControllType_CheckButton)
                    c = new UICheckButton();
                else if(nType == UIControll.eControllType_StaticText)
                    c = new UIStaticText();
                else if(nType == UIControll.eControllType_Image)
                    c = new UIImage();
                else if(nType == UIControll.eControllType_Panel)
                    c = new UIPanel();
                else
                    throw new java.io.IOException("unknown control type " + nType);
                // Layout, screen and panel are set before the control reads its own data.
                c.setLayout(nLayout);
                c.setScreen(this);
                // The panel must come earlier in the file. An unknown id gives null, and an id
                // that is not a panel fails the cast and stops the loading.
                if(nPanelID >= 0)
                    c.SetPanel((UIPanel)findByID(nPanelID));
                c.loadFrom(dis);
                // Controls stay in file order, which is both the draw order and the touch order.
                m_arrControlls.addElement(c);
                for(int a = 0; a < 3; a++)
                {
                    // A slot's length is its longest track over all controls: tracks of 300 and
                    // 500 ms give 500.
                    int nTime = Math.max(Math.max(c.GetTimeTranslateXAnimation(a), c.GetTimeTranslateYAnimation(a)), Math.max(Math.max(c.GetTimeScaleXAnimation(a), c.GetTimeScaleYAnimation(a)), c.GetTimeRotationAnimation(a)));
                    m_arrAnimationLength[a] = Math.max(m_arrAnimationLength[a], nTime);
                }
            }
            dis.close();
        } catch(Exception e)
        {
            // Controls added before the error stay on the screen.
            Log.DEBUG_LOG(16, "View " + path + " loading error!!!");
        }
    }

    /** The first control with this id, or null. */
    public UIControll findByID(int id)
    {
        for(int i = 0; i < m_arrControlls.size(); i++)
            if(m_arrControlls.elementAt(i).getID() == id)
                return m_arrControlls.elementAt(i);
        return null;
    }

    public void SetTransition(int nIn, int nOut, int nTimeInMs)
    {
        m_nTransitionIn = nIn;
        m_nTransitionOut = nOut;
        m_nTransitionTimeInMs = nTimeInMs;
        // Setting a transition restarts the fade in from 0 ms.
        m_nTransitionState = eAnimation_In;
        m_nTransitionTime = 0;
    }

    public void StartTransitionOut()
    {
        // With no out transition the state goes straight to Idle, so IsOutDone waits for no fade.
        m_nTransitionState = m_nTransitionOut == eTransitionType_None ? eAnimation_Idle : eAnimation_Out;
        m_nTransitionTime = 0;
    }

    public void StartAnimationOut()
    {
        m_nCurrentAnimation = eAnimation_Out;
        m_nCurrentAnimationTime = 0;
    }

    public void StartAnimationIdle()
    {
        m_nCurrentAnimation = eAnimation_Idle;
        m_nCurrentAnimationTime = 0;
    }

    public void paint()
    {
        // The fade is drawn last so it covers everything on the screen.
        drawBackground();
        drawControlls();
        drawTransition();
    }

    public void drawBackground()
    {
    }

    public void drawControlls()
    {
        for(int i = 0; i < m_arrControlls.size(); i++)
            m_arrControlls.elementAt(i).draw();
    }

    /** A black transition fades in from black, or out to black. */
    public void drawTransition()
    {
        int nType = m_nTransitionState == eAnimation_In ? m_nTransitionIn : m_nTransitionOut;
        // No fade is drawn for a zero or negative time, which also keeps the division below from
        // reaching zero.
        if(m_nTransitionState == eAnimation_Idle || nType == eTransitionType_None || m_nTransitionTimeInMs <= 0)
            return;
        // f is the share of the fade done, at most 1: 250 ms into a 500 ms fade gives 0.5.
        float f = Math.min(1.0F, (float)m_nTransitionTime / m_nTransitionTimeInMs);
        // Fading in, the black goes from opaque to clear; fading out, from clear to opaque.
        if(m_nTransitionState == eAnimation_In)
            f = 1.0F - f;
        // The fill spans the whole screen in pixels, not in design units.
        Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0, 0, 0, f);
    }

    /**
     * Advances the life time, the animation (In turns Idle at the end of the view's In tracks, Out
     * stops at the end of its tracks), the transition and the controls.
     */
    public void onUpdate(int deltaTimeInMs)
    {
        lifeTime += deltaTimeInMs;
        m_nCurrentAnimationTime += deltaTimeInMs;
        // In ends at the view's In length, so a view with no In tracks turns Idle on its first
        // update.
        if(m_nCurrentAnimation == eAnimation_In && m_nCurrentAnimationTime >= m_arrAnimationLength[eAnimation_In])
            StartAnimationIdle();
        else if(m_nCurrentAnimation == eAnimation_Out)
            m_nCurrentAnimationTime = Math.min(m_nCurrentAnimationTime, m_arrAnimationLength[eAnimation_Out]);
        // Idle means no fade is running, so no fade time is counted.
        if(m_nTransitionState != eAnimation_Idle)
        {
            m_nTransitionTime += deltaTimeInMs;
            int nType = m_nTransitionState == eAnimation_In ? m_nTransitionIn : m_nTransitionOut;
            // StartTransitionOut never runs a None fade, so only a fade in can end here at once.
            if(nType == eTransitionType_None || m_nTransitionTime >= m_nTransitionTimeInMs)
                m_nTransitionState = eAnimation_Idle;
        }
        // Controls update after the screen state, each with the same delta.
        for(int i = 0; i < m_arrControlls.size(); i++)
            m_arrControlls.elementAt(i).update(deltaTimeInMs);
    }

    public void onBack()
    {
    }

    public boolean onTouchUpAction(int nID)
    {
        return false;
    }

    public boolean onTouchDownAction(int nID)
    {
        return false;
    }

    /**
     * Hit-tests the controls: a press selects a button or flips a check button (then
     * onTouchDownAction reads its new state), a release on the selected button calls
     * onTouchUpAction, a drag feeds panels and scrolling texts. True when a control took it.
     */
    public boolean keyTouchEvent(TouchCommand cmd)
    {
        // Pixels become design units with the centred offsets: at 1600x960 and scale 2, pixel
        // (800, 480) gives (400, 240).
        int x = (int)((cmd.areaX - GetOffsetXForLayout(0)) / m_fScreenScale);
        int y = (int)((cmd.areaY - GetOffsetYForLayout(0)) / m_fScreenScale);
        boolean bTaken = false;
        // Works on a copy, so a handler that adds or removes controls does not disturb the loop.
        UIControll arr[] = m_arrControlls.toArray(new UIControll[0]);
        for(int i = 0; i < arr.length; i++)
        {
            UIControll c = arr[i];
            // checkTouch runs for every control, even after another control has taken the touch.
            boolean bHit = c.checkTouch(cmd.areaX, cmd.areaY, x, y, cmd.onPressed);
            if(cmd.onPressed == 1)
            {
                // Only the first control hit in file order takes a press.
                if(bHit && !bTaken)
                {
                    bTaken = true;
                    if(c.getType() == UIControll.eControllType_CheckButton)
                    {
                        // The check flips on the press, not the release, and onTouchDownAction
                        // sees the new state.
                        c.setCheck(!c.getCheck());
                        onTouchDownAction(c.getID());
                    } else
                        c.setSelect(true);
                }
            } else if(cmd.onPressed == 2)
            {
                // Dragging off a selected button unselects it, so the later release fires no
                // action.
                if(c.getSelect() && !bHit)
                    c.setSelect(false);
                bTaken |= bHit;
            } else
            {
                // A release unselects every control. Only the first control hit fires
                // onTouchUpAction, and only if it was selected.
                boolean bWasSelected = c.getSelect();
                c.setSelect(false);
                if(bHit && !bTaken)
                {
                    bTaken = true;
                    if(bWasSelected)
                        onTouchUpAction(c.getID());
                }
            }
        }
        return bTaken;
    }

    /** Called when this screen is current again after the screen above it closed. */
    public void onFocusBack()
    {
        // Cleared so UpdateScreens does not close this screen again at once.
        readyForClose = false;
        // Any fade is dropped and Idle restarts; the In animation is not replayed.
        m_nTransitionState = eAnimation_Idle;
        StartAnimationIdle();
    }

    public void onExternalMethod(int nCommand)
    {
    }

    public String getName()
    {
        return getClass().getSimpleName();
    }

    public void setParent(UIScreen s)
    {
        m_Parent = s;
    }

    public UIScreen getParent()
    {
        return m_Parent;
    }

    /** Left edge of the design area for the layout bits: left, right or centred. */
    public float GetOffsetXForLayout(int nLayout)
    {
        // The space the 800-unit design width leaves free: 1280 px at scale 1.5 leaves 80, so
        // centred controls start at 40.
        float fFree = ApplicationData.screenWidth - 800 * m_fScreenScale;
        // Left wins when both the left and right bits are set.
        if((nLayout & UIControll.eLayout_Left) != 0)
            return 0;
        if((nLayout & UIControll.eLayout_Right) != 0)
            return fFree;
        return fFree / 2.0F;
    }

    public float GetOffsetYForLayout(int nLayout)
    {
        float fFree = ApplicationData.screenHeight - 480 * m_fScreenScale;
        // Top wins when both the top and bottom bits are set.
        if((nLayout & UIControll.eLayout_Top) != 0)
            return 0;
        if((nLayout & UIControll.eLayout_Bottom) != 0)
            return fFree;
        return fFree / 2.0F;
    }
}
