/*
 * Base class for UI controls. It holds a control's rectangle, type code, layout flags, alpha,
 * selection and visibility state, touch tracking, keyframed animation tracks and three particle
 * effects. Subclasses supply drawing, updating and their own loading: here draw and update do
 * nothing and loadFrom returns false. checkTouch hit-tests a touch in one of two ways: in screen
 * space, using the owning screen's layout offset and scale, when the control has no parent panel,
 * or in panel space, shifted by the panel's current offset, when it has one. loadAnimations reads
 * animation tracks, particle names and an idle delay from a stream in a fixed order, and the
 * particle methods check the three effect objects against the current dynamics list.
 */
package dormerix.core_gui;

import dormerix.core.Log;
import dormerix.core.Utils;
import dormerix.particles.CGDynamicObj;

import java.io.DataInputStream;

public class UIControll
{

    /**
     * The layout values are separate single bits (512, 1024, 0x800, 0x1000), so they can be OR-ed
     * into m_nLayout, which checkTouch passes to the owning screen to get a screen offset.
     */
    public static final int eLayout_Bottom = 0x1000;

    public static final int eLayout_Left = 512;

    public static final int eLayout_Right = 1024;

    public static final int eLayout_Top = 0x800;

    /**
     * The type codes run from 1 to 6 and are stored in m_nType through setType, which does not
     * check them.
     */
    public static final int eControllType_Button = 1;

    public static final int eControllType_CheckButton = 2;

    public static final int eControllType_Slider = 3;

    public static final int eControllType_StaticText = 4;

    public static final int eControllType_Image = 5;

    public static final int eControllType_Panel = 6;
    protected float m_fAlpha;
    protected float m_fChangeSizeOnSelect;
    protected UIPanel m_ParentPanel;
    protected CGDynamicObj m_pParticleIdle;
    protected CGDynamicObj m_pParticleRelease;
    protected CGDynamicObj m_pParticleTouch;
    /**
     * Each animation array is null until loadAnimations runs and then holds three tracks, indexed
     * by animation kind such as UIScreen.eAnimation_Idle.
     */
    protected Animation m_AnimationRotation[];
    protected Animation m_AnimationScaleX[];
    protected Animation m_AnimationScaleY[];
    protected Animation m_AnimationTranslateX[];
    protected Animation m_AnimationTranslateY[];

    protected String m_szParticleIdleName;

    protected String m_szParticleReleaseName;

    protected String m_szParticleTouchName;

    protected int m_nType;

    protected int m_nLayout;

    /**
     * A value of -1 means no touch position is recorded; setSelect and setCheck reset only the Y
     * pair when cleared.
     */
    protected int m_nLastTouchX;

    protected float m_fTouchDX;

    protected int m_nLastTouchY;

    protected float m_fTouchDY;

    /**
     * This must be set through setScreen before checkTouch runs on a control without a parent
     * panel, because that path dereferences it.
     */
    protected UIScreen ownScreen;

    protected int m_nLifeTime;
    
    /**
     * Frame count of the longest idle track at about 33.33 ms per frame, computed in
     * loadAnimations.
     */
    protected int m_nIdleMaxKeyIndex;
    
    /**
     * This is the last value read by loadAnimations and falls back to 0 when it cannot be read.
     */
    protected int m_nDelayIdleTime;

    protected boolean isSelected;

    protected boolean isChecked;

    protected boolean isVisible;

    protected boolean isActive;

    /**
     * Horizontal fraction of the control's width where the last hit landed: 0 at the left edge, 1
     * at the right.
     */
    protected float m_fTouchWidthPercent;

    /**
     * Without a parent panel, these are multiplied by UIScreen.m_fScreenScale and shifted by the
     * layout offset to get screen pixels. With a panel, they are compared directly with the x and
     * y passed to checkTouch.
     */
    public float top;

    public float left;

    public float width;

    public float height;

    protected int controllID;

    /**
     * The rectangle and ID keep Java's default of zero until setPositionAndSize and setID are
     * called.
     */
    public UIControll()
    {
        m_nLastTouchX = -1;
        m_fTouchDX = 0.0F;
        m_nLastTouchY = -1;
        m_fTouchDY = 0.0F;
        m_fChangeSizeOnSelect = 1.0F;
        ownScreen = null;
        m_nLifeTime = 0;
        m_nDelayIdleTime = 0;
        m_fAlpha = 1.0F;
        isSelected = false;
        isChecked = false;
        isVisible = true;
        isActive = true;
        m_fTouchWidthPercent = 0.0F;
    }

    public UIControll(int l, int t, int w, int h, int bID)
    {
        m_nLastTouchX = -1;
        m_fTouchDX = 0.0F;
        m_nLastTouchY = -1;
        m_fTouchDY = 0.0F;
        m_fChangeSizeOnSelect = 1.0F;
        ownScreen = null;
        m_nLifeTime = 0;
        m_nDelayIdleTime = 0;
        m_fAlpha = 1.0F;
        top = t;
        left = l;
        width = w;
        height = h;
        controllID = bID;
        isSelected = false;
        isChecked = false;
        isVisible = true;
        isActive = true;
        m_fTouchWidthPercent = 0.0F;
    }

    /**
     * Once a panel is set, checkTouch switches from screen-space to panel-space hit testing.
     */
    void SetPanel(UIPanel p)
    {
        m_ParentPanel = p;
    }

    public UIPanel getPanel()
    {
        return m_ParentPanel;
    }

    public int getType()
    {
        return m_nType;
    }

    public void SetAlpha(float f)
    {
        m_fAlpha = f;
    }

    public float GetAlpha()
    {
        return m_fAlpha;
    }

    public float getHeight()
    {
        return height;
    }

    public float getWidth()
    {
        return width;
    }

    public void setScreen(UIScreen s)
    {
        ownScreen = s;
    }

    public void SetChangeSizeOnSelect(float f)
    {
        m_fChangeSizeOnSelect = f;
    }

    public void SetTouchWidthPercent(float f)
    {
        m_fTouchWidthPercent = f;
    }

    public float GetTouchWidthPercent()
    {
        return m_fTouchWidthPercent;
    }

    public void setType(int t)
    {
        m_nType = t;
    }

    public void setLayout(int t)
    {
        m_nLayout = t;
    }

    public int getLayout()
    {
        return m_nLayout;
    }

    public void setPositionAndSize(int l, int t, int w, int h)
    {
        top = t;
        left = l;
        width = w;
        height = h;
    }

    public void setPosition(int l, int t)
    {
        top = t;
        left = l;
    }

    public void setID(int nID)
    {
        controllID = nID;
    }

    public int getID()
    {
        return controllID;
    }

    /**
     * Clearing the selection resets only the Y touch tracking, so m_nLastTouchX and m_fTouchDX
     * keep their values.
     */
    public void setSelect(boolean b)
    {
        isSelected = b;
        if(!isSelected)
        {
            m_nLastTouchY = -1;
            m_fTouchDY = 0.0F;
        }
    }

    public boolean getSelect()
    {
        return isSelected;
    }

    /**
     * As with setSelect, unchecking resets only the Y touch tracking.
     */
    public void setCheck(boolean b)
    {
        isChecked = b;
        if(!isChecked)
        {
            m_nLastTouchY = -1;
            m_fTouchDY = 0.0F;
        }
    }

    public boolean getCheck()
    {
        return isChecked;
    }

    /**
     * Hiding the control stops all three particle effects; making it visible again does not start
     * them here.
     */
    public void setVisible(boolean b)
    {
        isVisible = b;
        if(!isVisible)
            StopParticles();
    }

    public boolean getVisible()
    {
        return isVisible;
    }

    public void setActive(boolean b)
    {
        isActive = b;
        if(!isActive)
            StopParticles();
    }

    public boolean getActive()
    {
        return isActive;
    }

    public void draw()
    {
    }

    public void update(int nDeltaTimeInMs)
    {
    }

    /**
     * Returns true and updates m_fTouchWidthPercent on a hit. Hidden or inactive controls never
     * hit. realX and realY are used when there is no parent panel, and x and y when there is one.
     * Screen example: offset 10, left 20, width 100, scale 2 gives realLeft 50 and realRight 250,
     * and realX 150 gives a percent of (150-50)/200 = 0.5.
     */
    public boolean checkTouch(int realX, int realY, int x, int y, int nPressedState)
    {
        if(isVisible && isActive)
        {
            if(m_ParentPanel == null)
            {
                float fScreenOffsetX = ownScreen.GetOffsetXForLayout(m_nLayout);
                float fScreenOffsetY = ownScreen.GetOffsetYForLayout(m_nLayout);
                float realLeft = fScreenOffsetX + left * UIScreen.m_fScreenScale;
                float realRight = fScreenOffsetX + (left + width) * UIScreen.m_fScreenScale;
                float realTop = fScreenOffsetY + top * UIScreen.m_fScreenScale;
                float realBottom = fScreenOffsetY + (top + height) * UIScreen.m_fScreenScale;
                if(realX >= realLeft && realX <= realRight && realY >= realTop && realY <= realBottom)
                {
                    // Dividing by the scaled width keeps the fraction between 0 and 1 however
                    // large the screen scale is.
                    m_fTouchWidthPercent = (realX - realLeft) / (width * UIScreen.m_fScreenScale);
                    return true;
                }
            } else
            {
                // Inside a panel, pressed state 2 is never reported as a hit.
                if(nPressedState == 2)
                    return false;
                // Touches on or beyond the panel's edges are rejected; the comparisons are strict,
                // so the panel border itself never hits.
                if(x >= m_ParentPanel.left + m_ParentPanel.width)
                    return false;
                if(x <= m_ParentPanel.left)
                    return false;
                if(y >= m_ParentPanel.top + m_ParentPanel.height)
                    return false;
                if(y <= m_ParentPanel.top)
                    return false;
                // The panel's current offset moves the child's rectangle. Example: left 120 with
                // an offset of 100 gives left2 20, so a touch at x 50 lands 30 units into the
                // control.
                float left2 = left - m_ParentPanel.GetCurrentOffsetX();
                float top2 = top - m_ParentPanel.GetCurrentOffsetY();
                if(x >= left2 && x <= width + left2 && y >= top2 && y <= height + top2)
                {
                    // This percent is measured from the shifted left, as drawn.
                    m_fTouchWidthPercent = (x - left2) / width;
                    return true;
                }
            }
        }
        return false;
    }

    public boolean loadFrom(DataInputStream dis)
    {
        return false;
    }

    /**
     * The reads must stay in this exact order to match the stream layout: three tracks each for
     * translate X, translate Y, scale X, scale Y and rotation, then the idle, touch and release
     * particle names, then the idle delay. Any change misaligns every later field. The method
     * returns true even when the delay read fails.
     */
    public boolean loadAnimations(DataInputStream dis)
    {
        m_AnimationTranslateX = new Animation[3];
        m_AnimationTranslateX[0] = new Animation();
        m_AnimationTranslateX[1] = new Animation();
        m_AnimationTranslateX[2] = new Animation();
        m_AnimationTranslateY = new Animation[3];
        m_AnimationTranslateY[0] = new Animation();
        m_AnimationTranslateY[1] = new Animation();
        m_AnimationTranslateY[2] = new Animation();
        m_AnimationScaleX = new Animation[3];
        m_AnimationScaleX[0] = new Animation();
        m_AnimationScaleX[1] = new Animation();
        m_AnimationScaleX[2] = new Animation();
        m_AnimationScaleY = new Animation[3];
        m_AnimationScaleY[0] = new Animation();
        m_AnimationScaleY[1] = new Animation();
        m_AnimationScaleY[2] = new Animation();
        m_AnimationRotation = new Animation[3];
        m_AnimationRotation[0] = new Animation();
        m_AnimationRotation[1] = new Animation();
        m_AnimationRotation[2] = new Animation();
        m_AnimationTranslateX[0].loadFrom(dis);
        m_AnimationTranslateX[1].loadFrom(dis);
        m_AnimationTranslateX[2].loadFrom(dis);
        m_AnimationTranslateY[0].loadFrom(dis);
        m_AnimationTranslateY[1].loadFrom(dis);
        m_AnimationTranslateY[2].loadFrom(dis);
        m_AnimationScaleX[0].loadFrom(dis);
        m_AnimationScaleX[1].loadFrom(dis);
        m_AnimationScaleX[2].loadFrom(dis);
        m_AnimationScaleY[0].loadFrom(dis);
        m_AnimationScaleY[1].loadFrom(dis);
        m_AnimationScaleY[2].loadFrom(dis);
        m_AnimationRotation[0].loadFrom(dis);
        m_AnimationRotation[1].loadFrom(dis);
        m_AnimationRotation[2].loadFrom(dis);
        m_szParticleIdleName = Utils.importString(dis);
        m_szParticleTouchName = Utils.importString(dis);
        m_szParticleReleaseName = Utils.importString(dis);
        // Converts each idle track's last key time to a frame count at 33.33 ms per frame.
        // Example: 1000 ms / 33.33 is about 30.003, which truncates to 30, plus 1 gives 31. The
        // maximum over the five idle tracks becomes m_nIdleMaxKeyIndex.
        int nMaxFrames = (int)(m_AnimationTranslateX[UIScreen.eAnimation_Idle].m_nLastKeyTimeInMs / 33.33F) + 1;
        int nFrames = (int)(m_AnimationTranslateY[UIScreen.eAnimation_Idle].m_nLastKeyTimeInMs / 33.33F) + 1;
        nMaxFrames = Math.max(nMaxFrames, nFrames);
        nFrames = (int)(m_AnimationScaleX[UIScreen.eAnimation_Idle].m_nLastKeyTimeInMs / 33.33F) + 1;
        nMaxFrames = Math.max(nMaxFrames, nFrames);
        nFrames = (int)(m_AnimationScaleY[UIScreen.eAnimation_Idle].m_nLastKeyTimeInMs / 33.33F) + 1;
        nMaxFrames = Math.max(nMaxFrames, nFrames);
        nFrames = (int)(m_AnimationRotation[UIScreen.eAnimation_Idle].m_nLastKeyTimeInMs / 33.33F) + 1;
        m_nIdleMaxKeyIndex = Math.max(nMaxFrames, nFrames);
		// The trailing delay is optional: any read failure logs a message and sets the delay to 0,
		// so data without this field still loads.
		try{
			m_nDelayIdleTime = dis.readInt();
		}catch(Exception e){
			Log.DEBUG_LOG(16, "m_nDelayIdleTime loading error!!!");
			m_nDelayIdleTime = 0;
		}
        return true;
    }

    /**
     * These time getters index by animation kind. They throw NullPointerException before
     * loadAnimations has run, and ArrayIndexOutOfBoundsException for an index outside 0 to 2.
     */
    public int GetTimeTranslateXAnimation(int i)
    {
        return m_AnimationTranslateX[i].m_nLastKeyTimeInMs;
    }

    public int GetTimeTranslateYAnimation(int i)
    {
        return m_AnimationTranslateY[i].m_nLastKeyTimeInMs;
    }

    public int GetTimeScaleXAnimation(int i)
    {
        return m_AnimationScaleX[i].m_nLastKeyTimeInMs;
    }

    public int GetTimeScaleYAnimation(int i)
    {
        return m_AnimationScaleY[i].m_nLastKeyTimeInMs;
    }

    public int GetTimeRotationAnimation(int i)
    {
        return m_AnimationRotation[i].m_nLastKeyTimeInMs;
    }

    /**
     * Acts only when an idle effect name is loaded and an idle effect object already exists.
     */
    public void StartParticleIdle()
    {
        if(m_szParticleIdleName != null && m_szParticleIdleName.length() > 0 && m_pParticleIdle != null)
        	CGDynamicObj.FindInCurrentDynamics(m_pParticleIdle);
    }

    /**
     * If a touch effect name is set and the touch effect object is missing or no longer in the
     * current dynamics, every effect on the control is stopped.
     */
    public void StartParticleTouch()
    {
        if(m_szParticleTouchName != null && m_szParticleTouchName.length() > 0 && (m_pParticleTouch == null || !CGDynamicObj.FindInCurrentDynamics(m_pParticleTouch)))
            StopParticles();
    }

    /**
     * Follows the same rule as StartParticleTouch but checks the release effect.
     */
    public void StartParticleRelease()
    {
        if(m_szParticleReleaseName != null && m_szParticleReleaseName.length() > 0 && (m_pParticleRelease == null || !CGDynamicObj.FindInCurrentDynamics(m_pParticleRelease)))
            StopParticles();
    }

    /**
     * Meant to be called repeatedly. It drops references to touch and release effects that have
     * left the dynamics list, calls StartParticleIdle when neither of them remains and the idle
     * effect is absent, and keeps a live idle effect at the control's center. Example: left 20 and
     * width 100 give x 70.
     */
    public void StepParticles()
    {
        if(m_pParticleTouch != null && !CGDynamicObj.FindInCurrentDynamics(m_pParticleTouch) )
            m_pParticleTouch = null;
        if(m_pParticleRelease != null && !CGDynamicObj.FindInCurrentDynamics(m_pParticleRelease))
            m_pParticleRelease = null;
        if(m_pParticleTouch == null && m_pParticleRelease == null && (m_pParticleIdle == null || !CGDynamicObj.FindInCurrentDynamics(m_pParticleIdle)))
            StartParticleIdle();
        if(m_pParticleIdle != null && CGDynamicObj.FindInCurrentDynamics(m_pParticleIdle))
        {
            m_pParticleIdle.SetPosition(left + width / 2.0F, top + height / 2.0F, 0.0F);
            System.out.println("m_pParticleIdle.SetPosition" + m_szParticleIdleName + " X=" + (left + width / 2.0F) + "  Y=" + (top + height / 2.0F));
        }
    }

    /**
     * Removes only effects still present in the current dynamics and clears their references. A
     * reference to an effect already gone from the list is left as it is.
     */
    public void StopParticles()
    {
        if(m_pParticleIdle != null && CGDynamicObj.FindInCurrentDynamics(m_pParticleIdle))
        {
            CGDynamicObj.RemoveFromCurrentDynamics(m_pParticleIdle, (char)0);
            m_pParticleIdle = null;
        }
        if(m_pParticleTouch != null && CGDynamicObj.FindInCurrentDynamics(m_pParticleTouch))
        {
            CGDynamicObj.RemoveFromCurrentDynamics(m_pParticleTouch, (char)0);
            m_pParticleTouch = null;
        }
        if(m_pParticleRelease != null && CGDynamicObj.FindInCurrentDynamics(m_pParticleRelease))
        {
            CGDynamicObj.RemoveFromCurrentDynamics(m_pParticleRelease, (char)0);
            m_pParticleRelease = null;
        }
    }

}
