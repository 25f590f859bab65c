/*
 * Builds a push button from a view stream and draws it in design units mapped to pixels: the
 * screen's layout offset plus coordinates times UIScreen.m_fScreenScale. getCurrentTexture picks
 * what draw paints, and subclasses override it, as UICheckButton does for the checked state.
 * loadFrom must consume exactly its own fields, since UIScreen.loadFromFile reads the next control
 * straight after it.
 */
package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.core.Utils;
import dormerix.graphic2d.CGFont;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

import java.io.DataInputStream;

/**
 * Push button: drawn with its normal texture, or its pressed one grown by m_fChangeSizeOnSelect
 * while selected, faded while inactive, with its label word centred on it.
 */
public class UIButton extends UIControll
{
    protected CGTexture m_TextureNormal = null;

    protected CGTexture m_TextureSecond = null;

    protected String m_szLabel = "";

    public UIButton()
    {
        m_nType = eControllType_Button;
    }

    protected CGTexture getCurrentTexture()
    {
        // With no pressed texture loaded it falls back to the normal one; a null result makes
        // Graphic2D draw nothing.
        return isSelected && m_TextureSecond != null ? m_TextureSecond : m_TextureNormal;
    }

    @Override
    public void draw()
    {
        if(!isVisible)
            return;
        // On a 1000-pixel-wide screen at scale 1 the free width is 200, so a centred layout starts
        // at 100.
        float fScreenOffsetX = ownScreen.GetOffsetXForLayout(m_nLayout);
        float fScreenOffsetY = ownScreen.GetOffsetYForLayout(m_nLayout);
        float fScale = isSelected ? m_fChangeSizeOnSelect : 1.0F;
        // An inactive button at m_fAlpha 1 draws at 0.35.
        float fAlpha = isActive ? m_fAlpha : m_fAlpha * 0.35F;
        Graphic2D.DrawRegionScaleRotateAlpha(getCurrentTexture(), fScreenOffsetX + left * UIScreen.m_fScreenScale, fScreenOffsetY + top * UIScreen.m_fScreenScale, 0.0F, 0.0F, fScreenOffsetX + (left + width) * UIScreen.m_fScreenScale, fScreenOffsetY + (top + height) * UIScreen.m_fScreenScale, 1.0F, 1.0F, 0.0F, fScale, fScale, fAlpha);
        if(m_szLabel.length() > 0)
        {
            CGFont font = ApplicationData.defaultFont;
            float fFS = font.GetSize();
            // The font is shared, so its size is saved and restored; a 60-unit-high button gets
            // 27-unit text, grown with the selection scale.
            font.SetSize(height * 0.45F * fScale);
            font.SetColor(255, 255, 255, (int)(255 * fAlpha));
            // Align 3 centres the text on both axes around the button's centre.
            font.RenderStringColor_gui(m_szLabel, left + width / 2.0F, top + height / 2.0F, 3, fScreenOffsetX, fScreenOffsetY, m_szLabel.length());
            font.SetSize(fFS);
        }
    }

    @Override
    public void update(int nDeltaTimeInMs)
    {
        m_nLifeTime += nDeltaTimeInMs;
    }

    /**
     * Reads the id, the rectangle, two texture names under /menu/ (normal and pressed, or
     * unchecked and checked), the label, then the animations.
     */
    @Override
    public boolean loadFrom(DataInputStream dis)
    {
        try
        {
            controllID = dis.readInt();
            // The rectangle is stored as floats and truncated to whole units.
            left = (int)dis.readFloat();
            top = (int)dis.readFloat();
            width = (int)dis.readFloat();
            height = (int)dis.readFloat();
            String szNormal = Utils.importString(dis);
            String szSecond = Utils.importString(dis);
            // An empty name leaves that texture null.
            if(szNormal.length() > 0)
                m_TextureNormal = TextureManager.CreateFilteredTexture("/menu/" + szNormal);
            if(szSecond.length() > 0)
                m_TextureSecond = TextureManager.CreateFilteredTexture("/menu/" + szSecond);
            m_szLabel = Utils.importString(dis);
            loadAnimations(dis);
        } catch(Exception e)
        {
            Log.DEBUG_LOG(16, "UIButton loading error!!!");
            return false;
        }
        return true;
    }
}
