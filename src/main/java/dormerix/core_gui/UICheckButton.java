package dormerix.core_gui;

/**
 * Check button: keeps its checked state and shows the second texture while checked.
 */
public class UICheckButton extends UIButton
{
    public UICheckButton()
    {
        m_nType = eControllType_CheckButton;
    }

    @Override
    public void setCheck(boolean b)
    {
        isChecked = b;
    }

    @Override
    public boolean getCheck()
    {
        return isChecked;
    }

    @Override
    protected dormerix.graphic2d.CGTexture getCurrentTexture()
    {
        return isChecked && m_TextureSecond != null ? m_TextureSecond : m_TextureNormal;
    }
}
