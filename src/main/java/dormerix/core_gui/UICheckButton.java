package dormerix.core_gui;

/**
 * Check button: shows the second texture while checked.
 */
public class UICheckButton extends UIButton
{
    public UICheckButton()
    {
        m_nType = eControllType_CheckButton;
    }

    @Override
    protected dormerix.graphic2d.CGTexture getCurrentTexture()
    {
        // The check state, not the selection, picks the texture.
        return isChecked && m_TextureSecond != null ? m_TextureSecond : m_TextureNormal;
    }
}
