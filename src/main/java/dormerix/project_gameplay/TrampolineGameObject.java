/*
 * Bounces the current character when it flies into the trampoline, then plays a short spring
 * animation. Update checks for contact and advances m_nActionTime, which counts up from 1 after a
 * bounce and drops back to 0 once it passes 1000 ms. Render turns that timer into a frame index,
 * so the animation runs only after a bounce.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;

public class TrampolineGameObject extends GameObject
{
    static public final int eAnimationSize = 4;
    static public final int eAnimationFrameTime = 50;

    public int m_nTime = 0;
    public int m_nCurrentFrameNr = 0;

    public void Init()
    {
        m_bActive = true;
        m_nActionTime = 0;

        m_arrTextures = CGEngineRenderer.m_arrTrampolineTextures;
        // Set here, but the contact test in Update uses CGPhysicsParams.eTrampolineCollisionR
        // instead.
        m_fCollisionRadius = 70;

        m_nTime = 0;
        m_nCurrentFrameNr = 0;
    }

    public void Update(int nDeltaTimeInMs)
    {
        // Zero means idle; any positive value is the milliseconds since the last bounce, plus one.
        if (m_nActionTime > 0) {
             m_nActionTime += nDeltaTimeInMs;
             if (m_nActionTime > 1000)
                m_nActionTime = 0;
        }

        // Contact counts only while the character's state is eState_Flight; each update in range
        // during flight calls TrampolineAction again and restarts the timer at 1.
        if (CGEngine.GetCurrentCharacter().m_nState == Character.eState_Flight) {
            // character near?
            float fDX = CGEngine.GetCurrentCharacter().m_fPositionX - m_nX;
            float fDY = CGEngine.GetCurrentCharacter().m_fPositionY - m_nY;

            if (fDX * fDX + fDY * fDY <=
                CGPhysicsParams.eTrampolineCollisionR * CGPhysicsParams.eTrampolineCollisionR)
            {
                CGEngine.GetCurrentCharacter().TrampolineAction(CGPhysicsParams.eTrampolinePowerX,
                                                             CGPhysicsParams.eTrampolinePowerY);

                m_nActionTime = 1;
                m_bActive = false;
            }
        }
    }

    public void OnAction()
    {
        if (m_bActive) {
            m_bActive = false;
        }
    }

    /**
     * Draws whether or not m_bActive is set.
     */
    public void Render()
    {
        float fX = m_nX - CGEngine.m_fCameraX;
        float fY = m_nY - CGEngine.m_fCameraY;

        // Example: a timer of 120 gives frame 2; from 150 until the reset the last frame, 3, is
        // held, and a timer of 0 shows frame 0.
        m_nCurrentFrameNr = m_nActionTime / eAnimationFrameTime;
        if (m_nCurrentFrameNr >= eAnimationSize) {
        	m_nCurrentFrameNr = eAnimationSize - 1;
        }

        CGTexture tex = m_arrTextures[m_nCurrentFrameNr];

        Graphic2D.DrawRegion(tex,
                CGEngineRenderer.m_fScreenOffsetX + (fX - m_nW/2) * CGEngine.m_fEngineScale,
                CGEngineRenderer.m_fScreenOffsetY + (fY - m_nH/2) * CGEngine.m_fEngineScale,
                0, 0,
                CGEngineRenderer.m_fScreenOffsetX + (fX + m_nW/2) * CGEngine.m_fEngineScale,
                CGEngineRenderer.m_fScreenOffsetY + (fY + m_nH/2) * CGEngine.m_fEngineScale,
                1, 1);
    }

    CGTexture[] m_arrTextures = null;
    int m_nActionTime = 0;
}
