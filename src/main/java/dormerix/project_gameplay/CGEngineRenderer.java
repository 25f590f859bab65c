/*
 * Draws gameplay sprites by turning world coordinates from CGEngine into screen coordinates. Each
 * draw maps a world point p to m_fScreenOffset + m_fEngineScale*(p - camera), so the static screen
 * offsets here and CGEngine's camera and scale together decide where anything lands. Init must run
 * before any draw, because it fills the static texture fields and arrays that callers pass back
 * in, and those stay null until then. RenderWorldObject skips objects that are off screen, picks
 * an animation cell and an optional mirror, then hands screen corners and texture coordinates to
 * Graphic2D.DrawRegion.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

public class CGEngineRenderer {
	/**
	 * The offset is added after scaling, so it moves the whole picture by plain pixels and
	 * m_fEngineScale never multiplies it.
	 */
	public static float m_fScreenOffsetX = 0.0f;
	public static float m_fScreenOffsetY = 0.0f;
	
	/**
	 * These single textures come from CreateTexture, while the item frame arrays below are filled
	 * through AddTexture.
	 */
	public static CGTexture m_RedTexture;
	public static CGTexture m_BlackTexture;
	public static CGTexture m_MarkerTexture;
	
	/**
	 * Init fills these frame arrays, and they stay null until it has run.
	 */
	public static CGTexture m_arrBall1Textures[];
	public static CGTexture m_arrBall2Textures[];
	public static CGTexture m_arrRocketTextures[];
	public static CGTexture m_arrPinWheelTextures[];
	public static CGTexture m_arrTrampolineTextures[];
	
	
	/**
	 * Frame files are numbered from 1, so index i loads suffix i+1: m_arrRocketTextures[0] loads
	 * rocket_1.png and index 7 loads rocket_8.png. Calling Init again replaces every array with a
	 * new one.
	 */
	public static void Init() {
		int i;
		
		m_MarkerTexture = TextureManager.CreateTexture("/gameplay/marker.png");
		m_BlackTexture = TextureManager.CreateTexture("/gameplay/black.png");
		m_RedTexture = TextureManager.CreateTexture("/gameplay/red.png");
		
		m_arrBall1Textures = new CGTexture[8];
		for (i=0; i<8; i++) m_arrBall1Textures[i] = TextureManager.AddTexture("/gameplay/Items/ball1_"+(i+1)+".png");
	
		m_arrBall2Textures = new CGTexture[8];
		for (i=0; i<8; i++) m_arrBall2Textures[i] = TextureManager.AddTexture("/gameplay/Items/ball2_"+(i+1)+".png");
		
		m_arrRocketTextures = new CGTexture[8];
		for (i=0; i<8; i++) m_arrRocketTextures[i] = TextureManager.AddTexture("/gameplay/Items/rocket_"+(i+1)+".png");
		
		m_arrPinWheelTextures = new CGTexture[8];
		for (i=0; i<8; i++) m_arrPinWheelTextures[i] = TextureManager.AddTexture("/gameplay/Items/pinwheel_"+(i+1)+".png");
		
		// Only four trampoline frames exist, so this loop bound must match the array length.
		m_arrTrampolineTextures = new CGTexture[4];
		for (i=0; i<4; i++) m_arrTrampolineTextures[i] = TextureManager.AddTexture("/gameplay/Items/trampoline_"+(i+1)+".png");
	}
	
	/**
	 * Draws tex as a 96 by 96 world-unit square centred on the character and rotated by m_fAngle.
	 * Example: with the camera at 100,0, scale 2, zero offsets and the character at 148,48, fX and
	 * fY are both 48, so the square spans screen 0..192 on both axes.
	 */
	public static void RenderCharacter(Character ch, CGTexture tex) {
		float fX = ch.m_fPositionX - CGEngine.m_fCameraX;
		float fY = ch.m_fPositionY - CGEngine.m_fCameraY;

		Graphic2D.DrawRegion(
			tex,
			m_fScreenOffsetX + CGEngine.m_fEngineScale*(fX - 48.0f), 
			m_fScreenOffsetY + CGEngine.m_fEngineScale*(fY - 48.0f), 
			0.0f, 0.0f,
			m_fScreenOffsetX + CGEngine.m_fEngineScale*(fX + 48.0f), 
			m_fScreenOffsetY + CGEngine.m_fEngineScale*(fY + 48.0f), 
			1.0f, 1.0f,
			ch.m_fAngle
		);
	}
	
	/**
	 * Draws a strip from fX to fX+fW whose bottom edge sits at fY and whose top lies fH above it.
	 * The camera is not subtracted here, so callers pass coordinates that are already
	 * camera-relative.
	 */
	public static void RenderHorizont(CGTexture tex, float fX, float fY, float fW, float fH) {
		Graphic2D.DrawRegion(
				tex,
				m_fScreenOffsetX + CGEngine.m_fEngineScale*fX, 
				m_fScreenOffsetY + CGEngine.m_fEngineScale*(fY - fH), 
				0.0f, 0.0f,
				m_fScreenOffsetX + CGEngine.m_fEngineScale*(fX + fW), 
				m_fScreenOffsetY + CGEngine.m_fEngineScale*(fY - 0.0f), 
				1.0f, 1.0f
			);
	}

	/**
	 * Only the first texture slot is drawn, and an object whose first slot is null draws nothing.
	 */
	public static void RenderWorldObject(WorldObject wobj) {
		CGTexture tex = wobj.m_Texture[0];
		 
		if (tex == null) return;		
		
		// fScale is fixed at 1, so fScreenScale equals m_fEngineScale and the fScale factors below
		// change nothing; any other value would scale both position and size about the world
		// origin.
		float fScale = 1.0f;
		float fScreenScale = CGEngine.m_fEngineScale * fScale;
		// m_fRenderOffsetX is static and shared by all world objects, and it shifts X only;
		// fScreenX and fScreenY leave out m_fScreenOffset, which the cull tests add back.
		float fScreenX = ( fScale * wobj.m_nX + WorldObject.m_fRenderOffsetX - CGEngine.m_fCameraX) * fScreenScale;
		float fScreenY = ( fScale * wobj.m_nY - CGEngine.m_fCameraY) * fScreenScale;
		
		// skip objects that are completely off screen
		if (fScreenX + m_fScreenOffsetX > ApplicationData.screenWidth) return;
		// The cull bounds use m_nW and m_nH, while the draw below spans the same size, so an
		// object is skipped only when no part of it can reach the screen.
		if (fScreenX + m_fScreenOffsetX + fScreenScale*wobj.m_nW < 0.0f) return;
		if (fScreenY + m_fScreenOffsetY > ApplicationData.screenHeight) return;
		if (fScreenY + m_fScreenOffsetY + fScreenScale*wobj.m_nH < 0.0f) return;
		

		// The full texture 0..1 serves static objects and is also the fallback for animated ones.
		float u1, v1;
		float u2, v2;
		if (wobj.m_nAnimSize <= 1) {
			u1 = 0;
			v1 = 0;
			u2 = 1;
			v2 = 1;
		} else {
			int x, y;
			u1 = 0;
			v1 = 0;
			u2 = 1;
			v2 = 1;
			
			// pick the current frame's cell from the animation grid
			if (wobj.m_nAnimSize > 1) {
				// Frames run row by row: frame 5 in a 4 by 2 grid gives x=1 and y=1, so u spans
				// 0.25..0.5 and v spans 0.5..1.0. m_nAnimGridX must be non-zero, since integer %
				// and / by zero throw ArithmeticException, and a frame at or past gridX*gridY
				// pushes v beyond 1.
				x = wobj.m_nCurrentFrame % wobj.m_nAnimGridX;
				y = wobj.m_nCurrentFrame / wobj.m_nAnimGridX;
				u1 = (float)x / wobj.m_nAnimGridX;
				v1 = (float)y / wobj.m_nAnimGridY;
				u2 = u1 + 1.0f / wobj.m_nAnimGridX;
				v2 = v1 + 1.0f / wobj.m_nAnimGridY;
			}
		}

		// m_nM: 1 = mirrored horizontally, 2 = mirrored vertically, 3 = both
		if (wobj.m_nAnimSize <= 1){
			// Mirroring swaps the texture coordinates of the flipped axis and leaves the screen
			// rectangle unchanged, so all four cases cover the same screen area.
			if(wobj.m_nM==1){
				Graphic2D.DrawRegion(
						tex, 
						m_fScreenOffsetX + CGEngine.m_fEngineScale*(fScale * wobj.m_nX + WorldObject.m_fRenderOffsetX - CGEngine.m_fCameraX), 
						m_fScreenOffsetY + CGEngine.m_fEngineScale*(fScale * wobj.m_nY - CGEngine.m_fCameraY), 
						1.0f, 0.0f, 
						m_fScreenOffsetX + CGEngine.m_fEngineScale*(fScale*(wobj.m_nX+wobj.m_nW) + WorldObject.m_fRenderOffsetX - CGEngine.m_fCameraX), 
						m_fScreenOffsetY + CGEngine.m_fEngineScale*(fScale * (wobj.m_nY+wobj.m_nH) - CGEngine.m_fCameraY), 
						0.0f, 1.0f
					);
			}else if(wobj.m_nM==2){
				Graphic2D.DrawRegion(
						tex, 
						m_fScreenOffsetX + CGEngine.m_fEngineScale*(fScale * wobj.m_nX + WorldObject.m_fRenderOffsetX - CGEngine.m_fCameraX), 
						m_fScreenOffsetY + CGEngine.m_fEngineScale*(fScale * wobj.m_nY - CGEngine.m_fCameraY), 
						0.0f, 1.0f, 
						m_fScreenOffsetX + CGEngine.m_fEngineScale*(fScale*(wobj.m_nX+wobj.m_nW) + WorldObject.m_fRenderOffsetX - CGEngine.m_fCameraX), 
						m_fScreenOffsetY + CGEngine.m_fEngineScale*(fScale * (wobj.m_nY+wobj.m_nH) - CGEngine.m_fCameraY), 
						1.0f, 0.0f
					);
			}else if(wobj.m_nM==3){
				Graphic2D.DrawRegion(
						tex, 
						m_fScreenOffsetX + CGEngine.m_fEngineScale*(fScale * wobj.m_nX + WorldObject.m_fRenderOffsetX - CGEngine.m_fCameraX), 
						m_fScreenOffsetY + CGEngine.m_fEngineScale*(fScale * wobj.m_nY - CGEngine.m_fCameraY), 
						1.0f, 1.0f, 
						m_fScreenOffsetX + CGEngine.m_fEngineScale*(fScale*(wobj.m_nX+wobj.m_nW) + WorldObject.m_fRenderOffsetX - CGEngine.m_fCameraX), 
						m_fScreenOffsetY + CGEngine.m_fEngineScale*(fScale * (wobj.m_nY+wobj.m_nH) - CGEngine.m_fCameraY), 
						0.0f, 0.0f
					);
			}else{
				// Any m_nM value other than 1, 2 or 3, including 0 or a negative number, draws
				// unmirrored.
				Graphic2D.DrawRegion(
						tex, 
						m_fScreenOffsetX + CGEngine.m_fEngineScale*(fScale * wobj.m_nX + WorldObject.m_fRenderOffsetX - CGEngine.m_fCameraX), 
						m_fScreenOffsetY + CGEngine.m_fEngineScale*(fScale * wobj.m_nY - CGEngine.m_fCameraY), 
						0.0f, 0.0f, 
						m_fScreenOffsetX + CGEngine.m_fEngineScale*(fScale*(wobj.m_nX+wobj.m_nW) + WorldObject.m_fRenderOffsetX - CGEngine.m_fCameraX), 
						m_fScreenOffsetY + CGEngine.m_fEngineScale*(fScale * (wobj.m_nY+wobj.m_nH) - CGEngine.m_fCameraY), 
						1.0f, 1.0f
					);
			}
		} else {
			// Here the swap uses the chosen cell's own bounds, so the cell flips within itself and
			// neighbouring frames never show.
			if(wobj.m_nM==1){
				Graphic2D.DrawRegion(
						tex, 
						m_fScreenOffsetX + CGEngine.m_fEngineScale*(fScale * wobj.m_nX + WorldObject.m_fRenderOffsetX - CGEngine.m_fCameraX), 
						m_fScreenOffsetY + CGEngine.m_fEngineScale*(fScale * wobj.m_nY - CGEngine.m_fCameraY), 
						u2, v1, 
						m_fScreenOffsetX + CGEngine.m_fEngineScale*(fScale*(wobj.m_nX+wobj.m_nW) + WorldObject.m_fRenderOffsetX - CGEngine.m_fCameraX), 
						m_fScreenOffsetY + CGEngine.m_fEngineScale*(fScale * (wobj.m_nY+wobj.m_nH) - CGEngine.m_fCameraY), 
						u1, v2
					);
			}else if(wobj.m_nM==2){
				Graphic2D.DrawRegion(
						tex, 
						m_fScreenOffsetX + CGEngine.m_fEngineScale*(fScale * wobj.m_nX + WorldObject.m_fRenderOffsetX - CGEngine.m_fCameraX), 
						m_fScreenOffsetY + CGEngine.m_fEngineScale*(fScale * wobj.m_nY - CGEngine.m_fCameraY), 
						u1, v2, 
						m_fScreenOffsetX + CGEngine.m_fEngineScale*(fScale*(wobj.m_nX+wobj.m_nW) + WorldObject.m_fRenderOffsetX - CGEngine.m_fCameraX), 
						m_fScreenOffsetY + CGEngine.m_fEngineScale*(fScale * (wobj.m_nY+wobj.m_nH) - CGEngine.m_fCameraY), 
						u2, v1
					);
			}else if(wobj.m_nM==3){
				Graphic2D.DrawRegion(
						tex, 
						m_fScreenOffsetX + CGEngine.m_fEngineScale*(fScale * wobj.m_nX + WorldObject.m_fRenderOffsetX - CGEngine.m_fCameraX), 
						m_fScreenOffsetY + CGEngine.m_fEngineScale*(fScale * wobj.m_nY - CGEngine.m_fCameraY), 
						u2, v2, 
						m_fScreenOffsetX + CGEngine.m_fEngineScale*(fScale*(wobj.m_nX+wobj.m_nW) + WorldObject.m_fRenderOffsetX - CGEngine.m_fCameraX), 
						m_fScreenOffsetY + CGEngine.m_fEngineScale*(fScale * (wobj.m_nY+wobj.m_nH) - CGEngine.m_fCameraY), 
						u1, v1
					);
			}else{
				Graphic2D.DrawRegion(
						tex, 
						m_fScreenOffsetX + CGEngine.m_fEngineScale*(fScale * wobj.m_nX + WorldObject.m_fRenderOffsetX - CGEngine.m_fCameraX), 
						m_fScreenOffsetY + CGEngine.m_fEngineScale*(fScale * wobj.m_nY - CGEngine.m_fCameraY), 
						u1, v1, 
						m_fScreenOffsetX + CGEngine.m_fEngineScale*(fScale*(wobj.m_nX+wobj.m_nW) + WorldObject.m_fRenderOffsetX - CGEngine.m_fCameraX), 
						m_fScreenOffsetY + CGEngine.m_fEngineScale*(fScale * (wobj.m_nY+wobj.m_nH) - CGEngine.m_fCameraY), 
						u2, v2
					);
			}
		}

	}
}
