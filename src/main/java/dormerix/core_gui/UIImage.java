/*
 * Draws a textured rectangle as a GUI control, cropped by fractional padding and, when a frame
 * grid is loaded, cut to the current cell of that grid. loadFrom fills the id, rectangle, texture
 * and grid from a stream. update advances the frame index from accumulated lifetime and eases an
 * external scale toward its target. draw turns the frame and padding into texture coordinates.
 * Inside a parent panel it draws clipped and shifted by the panel's scroll offset; otherwise it
 * takes position, scale and rotation from the screen's animation tracks, sampled at one key per
 * 33.33 ms.
 */
package dormerix.core_gui;

import dormerix.core.Log;
import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

import java.io.DataInputStream;

public class UIImage extends UIControll {

	protected CGTexture texture = null;
	protected AnimationData animData = new AnimationData();
	/**
	 * Name as read by loadFrom, without the "/menu/" prefix; neither setTexture overload changes
	 * it.
	 */
	protected String szTextureName = "";
	/**
	 * The current value moves toward the target at m_fExtSpeedScale units per second in update,
	 * and multiplies the scale only on the draw path without a parent panel.
	 */
	protected float m_fExtTargetScale = 1f;
	protected float m_fExtCurrentScale = 1f;
	protected float m_fExtSpeedScale = 1f;

	public UIImage() {
		m_nType = eControllType_Image;
	}

	/**
	 * This overload sets the position, size and ID, with no texture.
	 */
	public UIImage(int l, int t, int w, int h, int bID) {
		super(l, t, w, h, bID);
		m_nType = eControllType_Image;
	}

	/**
	 * The texture is kept as given; draw does nothing while it is null.
	 */
	public UIImage(int l, int t, int w, int h, CGTexture NormalTexture, int bID) {
		m_nType = eControllType_Image;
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

	public UIImage(int l, int t, int w, int h, String csNormalTexture, int bID) {
		m_nType = eControllType_Image;
		// The path is used as given, with no "/menu/" prefix, unlike loadFrom.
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
	
	public void SetExtTargetScale(float f)
	{
		m_fExtTargetScale = f;
	}
	
	public float GetExtTargetScale()
	{
		return m_fExtTargetScale;
	}

	public void SetExtCurrentScale(float f)
	{
		m_fExtCurrentScale = f;
	}
	
	public float GetExtCurrentScale()
	{
		return m_fExtCurrentScale;
	}
	
	public void SetExtScaleSpeedperSec(float f)
	{
		m_fExtSpeedScale = f;
	}

	public void setTexture(CGTexture NormalTexture) {
		texture = NormalTexture;
	}

	public void setTexture(String csNormalTexture) {
		texture = TextureManager.CreateFilteredTexture(csNormalTexture);
	}

	// fractions of the image; right and bottom hold the far edge (1 - inset)
	protected float m_fPaddingLeft=0, m_fPaddingRight=1, m_fPaddingTop=0, m_fPaddingBottom=1;
	
	/**
	 * Each value is stored only when in range, otherwise the old one stays; right and bottom are
	 * tested against the left and top arguments and stored as 1 minus the inset. Example: (0.1, 0,
	 * 0.2, 0) gives a left of 0.1 and a right of 0.8, so 10%..80% of both width and texture is
	 * used.
	 */
	public void setPadding( float left, float top, float right, float bottom){
		if(left >=0 &&left <=1){
			m_fPaddingLeft=left;
		}
		
		if(top >=0 &&top <=1){
			m_fPaddingTop=top;
		}
		
		if(right >=0 && right +left <=1){
			m_fPaddingRight=1-right;
		}
		
		if(bottom >=0 && bottom +top <=1){
			m_fPaddingBottom=1-bottom;
		}
	}
	
	//
	// DATA
	//
	protected int m_nCurrentAnimationFrame = 0;

	//
	// Methods
	//
	public AnimationData getAnimationData() {
		return animData;
	}
	
	public void draw() {
		if (isVisible && (texture != null)) {
			float fScreenOffsetX = ownScreen.GetOffsetXForLayout(m_nLayout);
			float fScreenOffsetY = ownScreen.GetOffsetYForLayout(m_nLayout);

			if (m_ParentPanel != null) {
				// Clip and UnClip bracket the draw so the image is cut to the panel's rectangle.
				m_ParentPanel.Clip();

				// Subtracting the panel's scroll offset moves the image against the scroll.
				float fStartX = left - m_ParentPanel.GetCurrentOffsetX();
				float fStartY = top - m_ParentPanel.GetCurrentOffsetY();
				
				// The padding fractions become pixel insets, so the drawn quad shrinks in step
				// with the cropped texture region.
				float l=width*m_fPaddingLeft;
				float r=width*m_fPaddingRight;
				float t=height*m_fPaddingTop;
				float b=height*m_fPaddingBottom;
				
				
				 float u1 ;
				 float v1;
				 float u2;
				 float v2 ;
				 
				// Frames are laid out row by row: column is frame % gridX and row is frame /
				// gridX, each cell spanning 1/gridX by 1/gridY with the padding mapped inside it.
				// Example: a 4x2 grid at frame 5 gives column 1, row 1, so u runs 0.25..0.5 and v
				// runs 0.5..1.0.
				if (animData.m_nSize > 1) {
					
					int nX = m_nCurrentAnimationFrame % animData.m_nGridSizeX;
					int nY = m_nCurrentAnimationFrame / animData.m_nGridSizeX;

					 u1 = (float) nX / animData.m_nGridSizeX + m_fPaddingLeft/animData.m_nGridSizeX;
					 v1 = (float) nY / animData.m_nGridSizeY + m_fPaddingTop/animData.m_nGridSizeY;
					 u2 = (float) nX / animData.m_nGridSizeX + m_fPaddingRight/animData.m_nGridSizeX;
					 v2 = (float) nY / animData.m_nGridSizeY + m_fPaddingBottom/animData.m_nGridSizeY;
					
				}else{
					 u1 = m_fPaddingLeft;
					 v1= m_fPaddingTop;
					 u2=m_fPaddingRight; 
					 v2=m_fPaddingBottom;
				}
				
				// Corners are in screen pixels (layout units times the screen scale plus the
				// layout offset), and rendering happens only when the call reports at least one
				// polygon.
				int nPolygonCount = Graphic2D.CreateClippedGood(
						(fStartX+l) * UIScreen.m_fScreenScale + fScreenOffsetX,
						(fStartY+t) * UIScreen.m_fScreenScale + fScreenOffsetY, 
						u1
						,v1
						,
						(fStartX + r) * UIScreen.m_fScreenScale + fScreenOffsetX,
						(fStartY + b) * UIScreen.m_fScreenScale + fScreenOffsetY, 
						u2
						,v2
						); 
								
				if (nPolygonCount > 0) {
					Graphic2D.Render(texture);
				}

				m_ParentPanel.UnClip();
			} else {
				float fScaleX = 1f;
				float fScaleY = 1f;
				float fRotate = 0;
				if (ownScreen.m_nCurrentAnimation == UIScreen.eAnimation_In) {
					// One key per 33.33 ms, so 100 ms of animation time reads key 3.
					int nFrame = (int) (ownScreen.m_nCurrentAnimationTime / 33.33f);
					// These writes overwrite the control's own left and top, so the last animated
					// position stays after the animation.
					left = m_AnimationTranslateX[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
					top = m_AnimationTranslateY[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];

					fScaleX = m_AnimationScaleX[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
					fScaleY = m_AnimationScaleY[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
					fRotate = m_AnimationRotation[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
				} else if (ownScreen.m_nCurrentAnimation == UIScreen.eAnimation_Idle) {
					int nFrame = (int) (ownScreen.m_nCurrentAnimationTime / 33.33f);
					// Only the idle track wraps, at m_nIdleMaxKeyIndex; the in and out tracks
					// index by elapsed time directly.
					nFrame = nFrame % m_nIdleMaxKeyIndex;
					left = m_AnimationTranslateX[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
					top = m_AnimationTranslateY[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
					fScaleX = m_AnimationScaleX[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
					fScaleY = m_AnimationScaleY[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
					fRotate = m_AnimationRotation[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
				}

				if (ownScreen.m_nCurrentAnimation == UIScreen.eAnimation_Out) {
					int nFrame = (int) (ownScreen.m_nCurrentAnimationTime / 33.33f);
					left = m_AnimationTranslateX[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
					top = m_AnimationTranslateY[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];

					fScaleX = m_AnimationScaleX[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
					fScaleY = m_AnimationScaleY[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
					fRotate = m_AnimationRotation[ownScreen.m_nCurrentAnimation].m_arrValues[nFrame];
				}
				// A key scale of zero or below is read as 1, so such keys never collapse the
				// image.
				if (fScaleX <= 0) {
					fScaleX = 1;
				}
				if (fScaleY <= 0) {
					fScaleY = 1;
				}				
				// The external scale is applied after that fix, so it can still shrink the image
				// to nothing.
				fScaleX *= m_fExtCurrentScale;
				fScaleY *= m_fExtCurrentScale;

				float l=width*m_fPaddingLeft;
				float r=width*m_fPaddingRight;
				float t=height*m_fPaddingTop;
				float b=height*m_fPaddingBottom;
				
				if (animData.m_nSize > 1) {
					int nX = m_nCurrentAnimationFrame % animData.m_nGridSizeX;
					int nY = m_nCurrentAnimationFrame / animData.m_nGridSizeX;
					
					float u1 = (float) nX / animData.m_nGridSizeX + m_fPaddingLeft/animData.m_nGridSizeX;
					float 	v1 = (float) nY / animData.m_nGridSizeY + m_fPaddingTop/animData.m_nGridSizeY ;
					float 	u2 = (float) nX / animData.m_nGridSizeX + m_fPaddingRight/animData.m_nGridSizeX ;
					float 	v2 = (float) nY / animData.m_nGridSizeY + m_fPaddingBottom /animData.m_nGridSizeY;

					// The rotation key is in degrees and is converted to radians with 3.1415 as
					// pi.
					Graphic2D.DrawRegionScaleRotateAlpha(texture,
							fScreenOffsetX + (left  +l )
									* UIScreen.m_fScreenScale
							,
							fScreenOffsetY + ( top +t ) * UIScreen.m_fScreenScale
							,u1
							,v1
							,
							fScreenOffsetX + ( left  + r)
									* UIScreen.m_fScreenScale
							,
							fScreenOffsetY + ( top+b  ) * UIScreen.m_fScreenScale
							,u2
							,v2							
							,3.1415f * fRotate / 180f, fScaleX, fScaleY, m_fAlpha);
				} else {
					// Without a frame grid the padding fractions are the texture coordinates
					// themselves.
					Graphic2D.DrawRegionScaleRotateAlpha(texture,
							fScreenOffsetX + (left  +l )
									* UIScreen.m_fScreenScale
							,
							fScreenOffsetY + ( top +t ) * UIScreen.m_fScreenScale
							,m_fPaddingLeft
							,m_fPaddingTop
							,
							fScreenOffsetX + ( left  + r)
									* UIScreen.m_fScreenScale
							,
							fScreenOffsetY + ( top+b  ) * UIScreen.m_fScreenScale
							,m_fPaddingRight 
							,m_fPaddingBottom							
							,3.1415f * fRotate / 180f, fScaleX, fScaleY, m_fAlpha);
				}
			}
		}
	}

	/**
	 * Moves the current scale toward the target without overshooting. Example: from 1 to 2 at
	 * speed 0.5 with 100 ms steps, each call adds 0.05, so the target is reached after 20 calls
	 * and then held.
	 */
	public void update(int nDeltaTimeInMs) {
		if (m_fExtCurrentScale > m_fExtTargetScale)
		{
			float fAdd = m_fExtSpeedScale * nDeltaTimeInMs / 1000f;
			m_fExtCurrentScale -= fAdd;
			if (m_fExtCurrentScale < m_fExtTargetScale)
			{
				m_fExtCurrentScale = m_fExtTargetScale;
			}
		}
		else if (m_fExtCurrentScale < m_fExtTargetScale)
		{
			float fAdd = m_fExtSpeedScale * nDeltaTimeInMs / 1000f;
			m_fExtCurrentScale += fAdd;
			if (m_fExtCurrentScale > m_fExtTargetScale)
			{
				m_fExtCurrentScale = m_fExtTargetScale;
			}
		}

		if (isVisible) {
			StepParticles();

			m_nCurrentAnimationFrame = 0;

			m_nLifeTime += nDeltaTimeInMs;
			// The frame index is lifetime divided by frame time, wrapped by frame count, so both
			// must be above zero here. Example: frame time 100, lifetime 750, 4 frames gives 7 % 4
			// = 3.
			m_nCurrentAnimationFrame = m_nLifeTime / animData.m_nFrameTime;
			m_nCurrentAnimationFrame = m_nCurrentAnimationFrame
					% animData.m_nSize;
		}
	}

	public boolean checkTouch(int realX, int realY, int x, int y,
			int nPressedState) {
		// Always returns false, whatever the touch.
		return false;
	}

	/**
	 * Read order: int id, four floats truncated to int for left, top, width and height, the
	 * texture name, four ints for frame count, grid X, grid Y and frame time, then the animation
	 * tracks. On any exception it returns false, and fields already read keep their new values.
	 */
	public boolean loadFrom(DataInputStream dis) {
		try {
			controllID = dis.readInt();
			left = (int) dis.readFloat();
			top = (int) dis.readFloat();
			width = (int) dis.readFloat();
			height = (int) dis.readFloat();

			// This local hides the field; an empty name leaves the current texture in place.
			String szTextureName = Utils.importString(dis);
			if (szTextureName.length() > 0) {
				texture = TextureManager
						.CreateFilteredTexture("/menu/" + szTextureName);
			}

			this.szTextureName = szTextureName;

			// read animations
			animData.m_nSize = dis.readInt();
			animData.m_nGridSizeX = dis.readInt();
			animData.m_nGridSizeY = dis.readInt();
			animData.m_nFrameTime = dis.readInt();

			loadAnimations(dis);
		} catch (Exception e) {
			Log.DEBUG_LOG(16, "UIImage loading error!!!");
			return false;
		}
		return true;
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		return height;
	}

	public float getTop(){
		return top;
	}
	
	public float getLeft(){
		return left;
	}
	
	public String getTextureName(){
		return szTextureName;
	}
}
