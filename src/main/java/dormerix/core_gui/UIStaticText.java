/*
 * A GUI control that shows one line of text or a list of wrapped lines, with an optional texture
 * drawn behind it as a sprite-sheet animation. setText wraps the text into m_szLines and sets
 * m_nLines. isScrollersNeeded measures the wrapped lines against the box height and stores the
 * total in m_fLinesHeight. draw uses that result to choose between a centred block and a
 * top-aligned block moved by m_fMultiLineOffset, and update and checkTouch change that offset when
 * the user drags. Each render sets the size of the shared font from ApplicationData to this
 * control's size and puts the old size back afterwards; loadFrom fills the fields from a binary
 * stream in a fixed order.
 */
package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

import java.io.DataInputStream;
import java.util.Vector;

/**
 * Text control that also draws a texture. When it belongs to a parent panel, it draws only its raw
 * text, shifted by the panel's scroll offset and clipped to the panel.
 */
public class UIStaticText extends UIControll {
    protected CGTexture texture = null;
    /**
     * Sprite-sheet layout read by loadFrom: how many frames, how many grid columns and rows, and
     * the milliseconds per frame.
     */
    protected AnimationData animData = new AnimationData();
    protected String m_szText = "";
    /**
     * Bit flags. In draw, bit 4 anchors x at the left edge and bit 8 at the right edge; otherwise
     * x is centred. Bit 0x10 anchors y at the top and 0x20 at the bottom; otherwise y is centred.
     * The default 3 sets neither kind of bit, so the text is centred both ways.
     */
    protected int m_nAlignment = 3;
    protected int m_nCurrentAnimationFrame = 0;
    protected float m_fFontSize = 30.0f;
    /**
     * Wrapped lines drawn by the multi-line paths. The single-line paths draw m_szText instead.
     */
    protected Vector<String> m_szLines = new Vector<String>();
    /**
     * A value of 1 selects the single-line path in draw. Any other value makes draw use m_szLines.
     */
    protected int m_nLines = 1;
    /**
     * Total pixel height of m_szLines at m_fFontSize. It is refreshed only by isScrollersNeeded.
     */
    protected float m_fLinesHeight = 0;
    /**
     * Vertical scroll in pixels. A positive value moves the text up, and a negative value leaves
     * empty space above the first line.
     */
    protected float m_fMultiLineOffset = 0;
    protected int m_nFontID = 0;
    protected int m_nR = 255, m_nG = 255, m_nB = 255, m_nA = 255;
    protected boolean m_bClipping = false;
    protected boolean m_bInteractive = false;
    /**
     * Letter budget, passed as an int to each render call. In multi-line drawing it is shared
     * across the lines.
     */
    protected float m_fLetterToDraw = 1000000;

    public UIStaticText() {
        super();
        m_nType = eControllType_StaticText;
    }

    public UIStaticText(int l, int t, int w, int h, int bID) {
        super(l, t, w, h, bID);
        m_nType = eControllType_StaticText;
    }

    /**
     * Uses an already created texture. The position fields are assigned here directly instead of
     * going through the positional super constructor.
     */
    public UIStaticText(int l, int t, int w, int h, CGTexture NormalTexture, int bID) {
        super();
        m_nType = eControllType_StaticText;
        controllID = bID;
        top = t;
        left = l;
        width = w;
        height = h;
        texture = NormalTexture;
        isSelected = false;
        isVisible = true;
        isActive = true;
    }

    /**
     * Creates a filtered texture from the given name through TextureManager.
     */
    public UIStaticText(int l, int t, int w, int h, String csNormalTexture, int bID) {
        super();
        m_nType = eControllType_StaticText;
        texture = TextureManager.CreateFilteredTexture(csNormalTexture);
        top = t;
        left = l;
        width = w;
        height = h;
        controllID = bID;
        isSelected = false;
        isChecked = false;
        isVisible = true;
        isActive = true;
    }

    public void SetLetterToDraw(float i) {
        m_fLetterToDraw = i;
    }

    public float GetLetterToDraw() {
        return m_fLetterToDraw;
    }

    public void SetInteractive(boolean b) {
        m_bInteractive = b;
    }

    public boolean GetInteractive() {
        return m_bInteractive;
    }

    public void SetColor(int r, int g, int b, int a) {
        m_nR = r;
        m_nG = g;
        m_nB = b;
        m_nA = a;
    }

    public void SetClipping(boolean b) {
        m_bClipping = b;
    }

    public void SetFontID(int id) {
        m_nFontID = id;
    }

    /**
     * Clamps only on the side the offset is moving toward. For example, with m_fLinesHeight 300,
     * height 100 and offset 150, Scroll(80) gives 230, which is cut back to the maximum of 200.
     */
    public void Scroll(float fS) {
        m_fMultiLineOffset += fS;
        if ((fS < 0) && (m_fMultiLineOffset < 0)) {
            m_fMultiLineOffset = 0;
        } else if ((fS > 0) && (m_fMultiLineOffset > (m_fLinesHeight - height))) {
            m_fMultiLineOffset = m_fLinesHeight - height;
        }
    }

    /**
     * Sets the offset with no clamping.
     */
    public void setMultiLineScrollPos(float f) {
        m_fMultiLineOffset = f;
    }

    /**
     * Scrolls like a ticker. Once the offset passes the full text height, it jumps to minus
     * height, so the first line starts again at the bottom edge of the box.
     */
    public void automateScroll(float fAdd) {
        m_fMultiLineOffset += fAdd;
        if (m_fMultiLineOffset > m_fLinesHeight) {
            m_fMultiLineOffset = -height;
        }
    }

    public boolean isScrollMin() {
        return (m_fMultiLineOffset <= 0);
    }

    /**
     * True when the last line's bottom is at or above the box bottom. This is also true when the
     * text is shorter than the box.
     */
    public boolean isScrollMax() {
        return (m_fMultiLineOffset >= (m_fLinesHeight - height));

    }

    /**
     * Calls isScrollersNeeded only to recompute m_fLinesHeight for the new size; its boolean
     * result is ignored here.
     */
    public void setFontSize(float fS) {
        m_fFontSize = fS;
        isScrollersNeeded();
    }

    /**
     * Has the side effect of updating m_fLinesHeight. When m_nLines is 1, it measures nothing and
     * returns false.
     */
    public boolean isScrollersNeeded() {
        boolean bNeeded = false;
        if (m_nLines != 1) {
            // The font object is shared, so its size is saved and set back in both branches below.
            // Other controls depend on that size staying unchanged.
            float fS = ApplicationData.getFontByID(m_nFontID).GetSize();
            ApplicationData.getFontByID(m_nFontID).SetSize(m_fFontSize);
            // For example, 5 lines at a line height of 24 give 120. In a box of height 100,
            // scrolling is then needed.
            m_fLinesHeight = m_szLines.size() * ApplicationData.getFontByID(m_nFontID).GetHeight();
            if (m_fLinesHeight > height) {
                ApplicationData.getFontByID(m_nFontID).SetSize(fS);
                bNeeded = true;
            } else
                ApplicationData.getFontByID(m_nFontID).SetSize(fS);
        }
        return bNeeded;
    }

    public String getText() {
        return m_szText;
    }

    /**
     * The lines are cleared first so the vector holds only the new text. Utils.getEncodedTextLines
     * receives the font ID, size and box width, and its return value becomes the line count.
     */
    public void setText(String s) {
        m_szLines.clear();
        m_szText = s;
        m_nLines = Utils.getEncodedTextLines(m_nFontID, m_szText, m_szLines, m_fFontSize, width);
        isScrollersNeeded();
    }

    /**
     * Appends one line without changing m_szText. For this reason, the single-line path does not
     * show lines added here.
     */
    public void addText(String text) {
        m_szLines.addElement(text);
        m_nLines++;
        isScrollersNeeded();
    }

    public void setTexture(CGTexture NormalTexture) {
        texture = NormalTexture;
    }

    public void setTexture(String csNormalTexture) {
        texture = TextureManager.CreateFilteredTexture(csNormalTexture);
    }

    public AnimationData getAnimationData() {
        return animData;
    }

    @Override
    public void draw() {
        if (isVisible == true) {
            // Layout offsets are added to every screen position below, after the position has been
            // multiplied by UIScreen.m_fScreenScale.
            float fScreenOffsetX = ownScreen.GetOffsetXForLayout(m_nLayout);
            float fScreenOffsetY = ownScreen.GetOffsetYForLayout(m_nLayout);

            // Panel path: no texture, no screen animation and no wrapping. The panel's clip
            // replaces the current one until the end of this branch.
            if (m_ParentPanel != null) {
                int nCL = Graphic2D.GetClipX();
                int nCT = Graphic2D.GetClipY();
                int nCW = Graphic2D.GetClipWidth();
                int nCH = Graphic2D.GetClipHeight();
                m_ParentPanel.Clip();

                // Anchor point chosen from the alignment bits. For example, with left 10, width
                // 100 and only bit 8 set, xx is 110.
                float xx = left + (width / 2.0f);
                if ((m_nAlignment & 4) > 0) xx = left;
                if ((m_nAlignment & 8) > 0) xx = left + width;
                float yy = top + (height / 2.0f);
                if ((m_nAlignment & 0x10) > 0) yy = top;
                if ((m_nAlignment & 0x20) > 0) yy = top + height;

                // The font's size is saved here and set back at the end, so that other users of
                // the shared font keep their size.
                float fFS = ApplicationData.getFontByID(m_nFontID).GetSize();
                ApplicationData.getFontByID(m_nFontID).SetSize(m_fFontSize);
                // Pure opaque white uses the plain render call. Any other colour is set on the
                // font first and drawn with the colour variant.
                if (m_nR == 255 && m_nG == 255 && m_nB == 255 && m_nA == 255) {
                    ApplicationData.getFontByID(m_nFontID).RenderString_gui(m_szText, xx - m_ParentPanel.GetCurrentOffsetX(), yy - m_ParentPanel.GetCurrentOffsetY(), m_nAlignment, fScreenOffsetX, fScreenOffsetY, (int) m_fLetterToDraw);
                } else {
                    ApplicationData.getFontByID(m_nFontID).SetColor(m_nR, m_nG, m_nB, m_nA);
                    ApplicationData.getFontByID(m_nFontID).RenderStringColor_gui(m_szText, xx - m_ParentPanel.GetCurrentOffsetX(), yy - m_ParentPanel.GetCurrentOffsetY(), m_nAlignment, fScreenOffsetX, fScreenOffsetY, (int) m_fLetterToDraw);
                }
                ApplicationData.getFontByID(m_nFontID).SetSize(fFS);
                // Puts back the clip that was saved before the panel clipped.
                Graphic2D.SetClip(nCL, nCT, nCW, nCH);
            } else {
                // The screen's in, idle and out animations replace left and top with precomputed
                // positions. Frames are about 33.33 ms apart.
                if (ownScreen.m_nCurrentAnimation == UIScreen.eAnimation_In) {
                    int nFrame = (int) (ownScreen.m_nCurrentAnimationTime / 33.33f);
                    left = m_AnimationTranslateX[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
                    top = m_AnimationTranslateY[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
                }
                if (ownScreen.m_nCurrentAnimation == UIScreen.eAnimation_Idle) {
                    // The idle animation loops. For example, a last key at 1000 ms gives 31
                    // frames, so at 1500 ms the frame is 45 % 31 = 14.
                    int nFrameCount = (int) (m_AnimationTranslateX[ownScreen.m_nCurrentAnimation].m_nLastKeyTimeInMs / 33.33f) + 1;
                    int nFrame = (int) (ownScreen.m_nCurrentAnimationTime / 33.33f);
                    nFrame %= nFrameCount;
                    left = m_AnimationTranslateX[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
                    top = m_AnimationTranslateY[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
                }
                if (ownScreen.m_nCurrentAnimation == UIScreen.eAnimation_Out) {
                    int nFrame = (int) (ownScreen.m_nCurrentAnimationTime / 33.33f);
                    left = m_AnimationTranslateX[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
                    top = m_AnimationTranslateY[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
                }

                if (texture != null) {
                    // Selects a cell of the sprite sheet. For example, with a 4x2 grid and frame
                    // 5, the column is 1 and the row is 1, so the UVs run from (0.25, 0.5) to
                    // (0.5, 1.0).
                    if (animData.m_nSize > 1) {
                        int nX = m_nCurrentAnimationFrame % animData.m_nGridSizeX;
                        int nY = m_nCurrentAnimationFrame / animData.m_nGridSizeX;

                        float u1 = (float) nX / animData.m_nGridSizeX;
                        float v1 = (float) nY / animData.m_nGridSizeY;
                        float u2 = u1 + 1.0f / animData.m_nGridSizeX;
                        float v2 = v1 + 1.0f / animData.m_nGridSizeY;

                        Graphic2D.DrawRegion(texture, fScreenOffsetX + left * UIScreen.m_fScreenScale, fScreenOffsetY + top * UIScreen.m_fScreenScale, u1, v1, fScreenOffsetX + (left + width) * UIScreen.m_fScreenScale, fScreenOffsetY + (top + height) * UIScreen.m_fScreenScale, u2, v2);
                    } else {
                        // With a single frame, the whole texture is drawn over the control's
                        // rectangle.
                        Graphic2D.DrawRegion(texture, fScreenOffsetX + left * UIScreen.m_fScreenScale, fScreenOffsetY + top * UIScreen.m_fScreenScale, 1.0f, 1.0f, fScreenOffsetX + (left + width) * UIScreen.m_fScreenScale, fScreenOffsetY + (top + height) * UIScreen.m_fScreenScale, 0.0f, 0.0f);
                    }
                }

                // Single line: draws m_szText at the anchor point from the alignment bits.
                if (m_nLines == 1) {
                    float xx = left + (width / 2.0f);
                    if ((m_nAlignment & 4) > 0) xx = left;
                    if ((m_nAlignment & 8) > 0) xx = left + width;
                    float yy = top + (height / 2.0f);
                    if ((m_nAlignment & 0x10) > 0) yy = top;
                    if ((m_nAlignment & 0x20) > 0) yy = top + height;

                    float fFS = ApplicationData.getFontByID(m_nFontID).GetSize();
                    ApplicationData.getFontByID(m_nFontID).SetSize(m_fFontSize);
                    if (m_nR == 255 && m_nG == 255 && m_nB == 255 && m_nA == 255) {
                        ApplicationData.getFontByID(m_nFontID).RenderString_gui(m_szText, xx, yy, m_nAlignment, fScreenOffsetX, fScreenOffsetY, (int) m_fLetterToDraw);
                    } else {
                        ApplicationData.getFontByID(m_nFontID).SetColor(m_nR, m_nG, m_nB, m_nA);
                        ApplicationData.getFontByID(m_nFontID).RenderStringColor_gui(m_szText, xx, yy, m_nAlignment, fScreenOffsetX, fScreenOffsetY, (int) m_fLetterToDraw);
                    }
                    ApplicationData.getFontByID(m_nFontID).SetSize(fFS);
                } else if (!isScrollersNeeded()) { // if scrollers are not needed -> draw multiline text
                    // The clip is saved so it can be put back after the optional clip to the
                    // control's box.
                    int nCL = Graphic2D.GetClipX();
                    int nCT = Graphic2D.GetClipY();
                    int nCW = Graphic2D.GetClipWidth();
                    int nCH = Graphic2D.GetClipHeight();
                    if (m_bClipping) Graphic2D.SetClip((int) (left * UIScreen.m_fScreenScale + fScreenOffsetX), (int) (top * UIScreen.m_fScreenScale + fScreenOffsetY), (int) (width * UIScreen.m_fScreenScale), (int) (height * UIScreen.m_fScreenScale));

                    float fFS = ApplicationData.getFontByID(m_nFontID).GetSize();
                    ApplicationData.getFontByID(m_nFontID).SetSize(m_fFontSize);
                    int nAlignment = m_nAlignment;

                    // First-line y that centres the block. For example, with height 100, a line
                    // height of 30 and 2 lines, it is top + 20.
                    float fCurrY = top + (height / 2.0f);
                    fCurrY -= (m_nLines * ApplicationData.getFontByID(m_nFontID).GetHeight()) / 2.0f;
                    // If the first line's upper half would go above the top, the block is snapped
                    // to the top with top alignment 16, and only one horizontal bit is kept. For
                    // example, 3 lines of 30 in a box of 100 give top + 5 - 15, so the block
                    // snaps.
                    if ((fCurrY - (ApplicationData.getFontByID(m_nFontID).GetHeight() / 2.0f)) < top) {
                        fCurrY = top;
                        nAlignment = 16;
                        if ((m_nAlignment & 4) != 0) nAlignment |= 4;
                        else if ((m_nAlignment & 1) != 0)
                            nAlignment |= 1;
                        else if ((m_nAlignment & 8) != 0) nAlignment |= 8;
                    }

                    // Bit 1 puts x at the centre and is checked before bit 8, which puts x at the
                    // right edge. Bit 4 leaves x at left.
                    float xx = left;

                    if ((nAlignment & 1) != 0) xx += width / 2.0f;
                    else if ((nAlignment & 8) != 0) xx += width;

                    // The letter budget is reduced by each line's length, so a budget of 12 with
                    // lines of length 11 and 5 passes 12 to the first line and 1 to the second.
                    int nLetterToDraw = (int) m_fLetterToDraw;
                    if (m_nR == 255 && m_nG == 255 && m_nB == 255 && m_nA == 255) {
                        for (int i = 0; i < m_szLines.size(); i++) {
                            ApplicationData.getFontByID(m_nFontID).RenderString_gui(m_szLines.elementAt(i), xx, fCurrY + i * ApplicationData.getFontByID(m_nFontID).GetHeight(), nAlignment, fScreenOffsetX, fScreenOffsetY, nLetterToDraw);
                            nLetterToDraw -= m_szLines.elementAt(i).length();
                        }
                    } else {
                        ApplicationData.getFontByID(m_nFontID).SetColor(m_nR, m_nG, m_nB, m_nA);
                        for (int i = 0; i < m_szLines.size(); i++) {
                            ApplicationData.getFontByID(m_nFontID).RenderStringColor_gui(m_szLines.elementAt(i), xx, fCurrY + i * ApplicationData.getFontByID(m_nFontID).GetHeight(), nAlignment, fScreenOffsetX, fScreenOffsetY, nLetterToDraw);
                            nLetterToDraw -= m_szLines.elementAt(i).length();
                        }
                    }
                    ApplicationData.getFontByID(m_nFontID).SetSize(fFS);
                    Graphic2D.SetClip(nCL, nCT, nCW, nCH);
                } else { // if scrollers are needed -> draw multiline text from the scroll offset, top-aligned
                    int nCL = Graphic2D.GetClipX();
                    int nCT = Graphic2D.GetClipY();
                    int nCW = Graphic2D.GetClipWidth();
                    int nCH = Graphic2D.GetClipHeight();
                    if (m_bClipping) Graphic2D.SetClip((int) (left * UIScreen.m_fScreenScale + fScreenOffsetX), (int) (top * UIScreen.m_fScreenScale + fScreenOffsetY), (int) (width * UIScreen.m_fScreenScale), (int) (height * UIScreen.m_fScreenScale));

                    float fFS = ApplicationData.getFontByID(m_nFontID).GetSize();
                    ApplicationData.getFontByID(m_nFontID).SetSize(m_fFontSize);
                    int nAlignment = 16;
                    if ((m_nAlignment & 4) != 0) nAlignment |= 4;
                    else if ((m_nAlignment & 1) != 0)
                        nAlignment |= 1;
                    else if ((m_nAlignment & 8) != 0) nAlignment |= 8;

                    // An offset of 0 puts the first line at the top edge, and larger offsets move
                    // the text up. Without m_bClipping, lines outside the box are drawn as well.
                    float fCurrY = top - m_fMultiLineOffset;

                    float xx = left;

                    if ((nAlignment & 1) != 0) xx += width / 2.0f;
                    else if ((nAlignment & 8) != 0) xx += width;

                    int nLetterToDraw = (int) m_fLetterToDraw;
                    if (m_nR == 255 && m_nG == 255 && m_nB == 255 && m_nA == 255) {
                        for (int i = 0; i < m_szLines.size(); i++) {
                            ApplicationData.getFontByID(m_nFontID).RenderString_gui(m_szLines.elementAt(i), xx, fCurrY + i * ApplicationData.getFontByID(m_nFontID).GetHeight(), nAlignment, fScreenOffsetX, fScreenOffsetY, nLetterToDraw);
                            nLetterToDraw -= m_szLines.elementAt(i).length();
                        }
                    } else {
                        ApplicationData.getFontByID(m_nFontID).SetColor(m_nR, m_nG, m_nB, m_nA);
                        for (int i = 0; i < m_szLines.size(); i++) {
                            ApplicationData.getFontByID(m_nFontID).RenderStringColor_gui(m_szLines.elementAt(i), xx, fCurrY + i * ApplicationData.getFontByID(m_nFontID).GetHeight(), nAlignment, fScreenOffsetX, fScreenOffsetY, nLetterToDraw);
                            nLetterToDraw -= m_szLines.elementAt(i).length();
                        }
                    }

                    // Both the font size and the clip are put back.
                    ApplicationData.getFontByID(m_nFontID).SetSize(fFS);
                    Graphic2D.SetClip(nCL, nCT, nCW, nCH);
                }
            }
        }
    }

    @Override
    public void update(int nDeltaTimeInMs) {
        if (isVisible == true) {
            // texture animation
            m_nCurrentAnimationFrame = 0;
            // The frame comes from the total lifetime rather than a stepped counter. For example,
            // with a lifetime of 750, a frame time of 100 and 4 frames, the frame is 7 % 4 = 3.
            m_nLifeTime += nDeltaTimeInMs;
            m_nCurrentAnimationFrame = m_nLifeTime / animData.m_nFrameTime;
            m_nCurrentAnimationFrame %= animData.m_nSize;

            // Dragging down (a positive m_fTouchDY) lowers the offset so earlier lines come into
            // view. The offset is then held between 0 and m_fLinesHeight - height.
            if (m_bInteractive) {
                m_fMultiLineOffset -= m_fTouchDY;
                if (m_fMultiLineOffset < 0) m_fMultiLineOffset = 0;
                else if (m_fMultiLineOffset >= (m_fLinesHeight - height))
                    m_fMultiLineOffset = m_fLinesHeight - height;
            }
        }
    }

    /**
     * Uses the control-space x and y, with inclusive bounds. It only records the drag; update
     * applies it to the scroll offset.
     */
    @Override
    public boolean checkTouch(int realX, int realY, int x, int y, int nPressedState) {
        boolean bTouched = false;
        if (m_bInteractive && isVisible && isActive) {
            if (x >= left && x <= (left + width)) {
                if (y >= top && y <= (top + height)) {
                    m_fTouchWidthPercent = (x - left) / width;
                    // A negative last Y means there is no earlier sample, so the first contact
                    // stores the position without producing a delta.
                    if (m_nLastTouchY >= 0) m_fTouchDY = (y - m_nLastTouchY);
                    m_nLastTouchY = y;
                    bTouched = true;
                }
            }
        }

        return bTouched;
    }

    public void setAlignment(int a) {
        m_nAlignment = a;
    }

    /**
     * Reads the fields in a fixed order: ID, four floats truncated to int, texture name, four
     * animation ints, two alignment codes, the text, and then the animations. Any exception logs a
     * message and returns false, and fields read before the failure keep their new values.
     */
    @Override
    public boolean loadFrom(DataInputStream dis) {
        boolean bLoaded = true;
        try {
            controllID = dis.readInt();

            left = (int) dis.readFloat();
            top = (int) dis.readFloat();
            width = (int) dis.readFloat();
            height = (int) dis.readFloat();

            String szTextureName = Utils.importString(dis);
            // An empty name leaves the current texture. Any other name is loaded from under
            // "/menu/".
            if (szTextureName.length() > 0)
                texture = TextureManager.CreateFilteredTexture("/menu/" + szTextureName);

            animData.m_nSize = dis.readInt();
            animData.m_nGridSizeX = dis.readInt();
            animData.m_nGridSizeY = dis.readInt();
            animData.m_nFrameTime = dis.readInt();

            int nAlignmentV = dis.readInt();
            int nAlignmentH = dis.readInt();
            m_nAlignment = 0;

            // The first code selects bit 4 for 1, bit 2 for 2, and bit 8 for anything else. The
            // second code selects 0x10 for 1, bit 1 for 2, and 0x20 for anything else.
            if (nAlignmentV == 1) m_nAlignment |= 4;
            else if (nAlignmentV == 2) m_nAlignment |= 2;
            else m_nAlignment |= 8;

            if (nAlignmentH == 1) m_nAlignment |= 0x10;
            else if (nAlignmentH == 2) m_nAlignment |= 1;
            else m_nAlignment |= 0x20;

            // The text is stored directly, without wrapping, so m_nLines keeps its current value.
            // With the default of 1, the control draws as a single line until setText is called.
            m_szText = Utils.importString(dis);

            loadAnimations(dis);
        } catch (Exception e) {
            Log.DEBUG_LOG(16, "UIImage loading error!!!");
            bLoaded = false;
        }
        return bLoaded;
    }
}
