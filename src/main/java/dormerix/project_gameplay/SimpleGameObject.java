/*
 * Drives four pickup-style world objects: two balls, a rocket and a pinwheel. Init picks the
 * texture strip and collision radius by m_nObjectType. Update advances a looping eight-frame
 * animation and hands control to a per-type handler, and Render draws the current frame at the
 * object's position relative to the camera. The ball handlers change the current character's type
 * and hide the ball for a timed spell, while the rocket and pinwheel handlers start a timed
 * external force on the character. Init must run before Update or Render, since both read the
 * textures and radius it sets.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;

public class SimpleGameObject extends GameObject
{
    static public final int eAnimationSize = 8;
    /**
     * Milliseconds per frame; with eAnimationSize the whole loop lasts 800 ms.
     */
    static public final int eAnimationFrameTime = 100;

    /**
     * Milliseconds accumulated while active; the frame number is derived from it rather than
     * stepped.
     */
    public int m_nTime = 0;
    public int m_nCurrentFrameNr = 0;

    /**
     * Resets the object to an active, idle state; a type other than the four listed leaves the
     * textures and radius as they were.
     */
    public void Init()
    {
        m_bActive = true;
        m_nActionTime = 0;

        if (m_nObjectType == CGEngine.eObjectType_Ball1) {
            m_arrTextures = CGEngineRenderer.m_arrBall1Textures;
            m_fCollisionRadius = CGPhysicsParams.eBall1CollisionR;
        }
        else if (m_nObjectType == CGEngine.eObjectType_Ball2) {
            m_arrTextures = CGEngineRenderer.m_arrBall2Textures;
            m_fCollisionRadius = CGPhysicsParams.eBall2CollisionR;
        }
        else if (m_nObjectType == CGEngine.eObjectType_Rocket) {
            m_arrTextures = CGEngineRenderer.m_arrRocketTextures;
            m_fCollisionRadius = CGPhysicsParams.eRocketCollisionR;
        }
        else if (m_nObjectType == CGEngine.eObjectType_PinWheel) {
            m_arrTextures = CGEngineRenderer.m_arrPinWheelTextures;
            m_fCollisionRadius = CGPhysicsParams.ePinWheelCollisionR;
        }


        m_nTime = 0;
        m_nCurrentFrameNr = 0;
    }

    public void Update(int nDeltaTimeInMs)
    {
        if (m_bActive) {
            m_nTime += nDeltaTimeInMs;
            // Example: an m_nTime of 950 gives 950 / 100 = 9, and 9 % 8 = 1, so the second texture
            // is shown.
            m_nCurrentFrameNr = (m_nTime / eAnimationFrameTime) % eAnimationSize;

            // Rocket and pinwheel triggers run only while active, so switching the object off
            // through OnAction stops them from firing.
            if ((m_nObjectType == CGEngine.eObjectType_Ball1) || (m_nObjectType == CGEngine.eObjectType_Ball2)) {
                UpdateBall(nDeltaTimeInMs);
            }
            else if (m_nObjectType == CGEngine.eObjectType_Rocket) {
                UpdateRocket(nDeltaTimeInMs);
            }
            else if (m_nObjectType == CGEngine.eObjectType_PinWheel) {
                UpdatePinWheel(nDeltaTimeInMs);
            }
        }
        else if ((m_nObjectType == CGEngine.eObjectType_Ball1) || (m_nObjectType == CGEngine.eObjectType_Ball2)) {
            // count down until the ball becomes available again
            UpdateBall(nDeltaTimeInMs);
        }
    }

    /**
     * Called both while active, to test for a pickup, and while inactive, to run the respawn
     * countdown.
     */
    void UpdateBall(int nDeltaTimeInMs)
    {
        if (m_bActive) {
            // character near?
            float fDX = CGEngine.GetCurrentCharacter().m_fPositionX - m_nX;
            float fDY = CGEngine.GetCurrentCharacter().m_fPositionY - m_nY;

            // Squared distances are compared, so no square root is needed; the radius comes from
            // Init.
            if (fDX * fDX + fDY * fDY <=
                m_fCollisionRadius * m_fCollisionRadius)
            {
                // Touching a ball whose type the character already has does nothing, and the ball
                // stays visible and active.
                if ((m_nObjectType == CGEngine.eObjectType_Ball1) &&
                    (CGEngine.GetCurrentCharacter().m_nCurrentType != Character.eType_Ball1))
                {
                    CGEngine.GetCurrentCharacter().m_nCurrentType = Character.eType_Ball1;
                    m_bActive = false;
                    // The ball stays hidden for five seconds; the else branch below counts this
                    // down.
                    m_nInactiveTime = 5000;

                    CGSoundSystem.Play(CGSoundSystemEnums.eBall1, false);
                }
                else if ((m_nObjectType == CGEngine.eObjectType_Ball2) &&
                         (CGEngine.GetCurrentCharacter().m_nCurrentType != Character.eType_Ball2))
                {
                    CGEngine.GetCurrentCharacter().m_nCurrentType = Character.eType_Ball2;
                    m_bActive = false;
                    m_nInactiveTime = 5000;

                    CGSoundSystem.Play(CGSoundSystemEnums.eBall2, false);
                }
            }
        }
        else {
            m_nInactiveTime -= nDeltaTimeInMs;
            // Reactivation happens on the first update that reaches zero; for example, 5000 ms at
            // 16 ms steps takes 313 updates.
            if (m_nInactiveTime <= 0) {
                m_nInactiveTime = 0;
                m_bActive = true;
            }
        }
    }

    /**
     * While m_nActionTime is zero or below, the pinwheel waits for contact; once triggered it
     * pushes the character on each update until the time runs out, and contact is not rechecked
     * meanwhile.
     */
    void UpdatePinWheel(int nDeltaTimeInMs)
    {
        if (m_nActionTime <= 0) {
            // character near?
            float fDX = CGEngine.GetCurrentCharacter().m_fPositionX - m_nX;
            float fDY = CGEngine.GetCurrentCharacter().m_fPositionY - m_nY;

            if (fDX * fDX + fDY * fDY <=
                CGPhysicsParams.ePinWheelCollisionR * CGPhysicsParams.ePinWheelCollisionR)
            {
                // Example: an action time of 300 with 100 ms updates applies the force on the next
                // three updates (300 to 200, 200 to 100, 100 to 0), and then the pinwheel can
                // trigger again.
                m_nActionTime = CGPhysicsParams.ePinWheelActionTime;

                CGEngine.GetCurrentCharacter().SetFlyState_Up();

                CGSoundSystem.Play(CGSoundSystemEnums.ePinwheel, false);
            }
        }
        else {
            m_nActionTime -= nDeltaTimeInMs;
            // The force is still applied on the update that brings the time to zero or below.
            CGEngine.GetCurrentCharacter().SetExtForce(CGPhysicsParams.ePinWheelPowerX,
                                                    CGPhysicsParams.ePinWheelPowerY,
                                                    CGPhysicsParams.ePinWheelGravityFactor,
                                                    CGPhysicsParams.ePinWheelAirResistanceFactor);
        }
    }

    /**
     * Same trigger-then-push cycle as UpdatePinWheel, using the rocket's radius, duration, fly
     * state, sound and force values.
     */
    void UpdateRocket(int nDeltaTimeInMs)
    {
        if (m_nActionTime <= 0) {
            // character near?
            float fDX = CGEngine.GetCurrentCharacter().m_fPositionX - m_nX;
            float fDY = CGEngine.GetCurrentCharacter().m_fPositionY - m_nY;

            if (fDX * fDX + fDY * fDY <=
                CGPhysicsParams.eRocketCollisionR * CGPhysicsParams.eRocketCollisionR)
            {
                m_nActionTime = CGPhysicsParams.eRocketActionTime;

                CGEngine.GetCurrentCharacter().SetFlyState_Fast();

                CGSoundSystem.Play(CGSoundSystemEnums.eRocket, false);
            }
        }
        else {
            m_nActionTime -= nDeltaTimeInMs;
            CGEngine.GetCurrentCharacter().SetExtForce(CGPhysicsParams.eRocketPowerX,
                                                    CGPhysicsParams.eRocketPowerY,
                                                    CGPhysicsParams.eRocketGravityFactor,
                                                    CGPhysicsParams.eRocketAirResistanceFactor);
        }
    }

    /**
     * Only hides the object; an active ball always has an m_nInactiveTime of zero, so a ball
     * hidden here reappears on its next Update.
     */
    public void OnAction()
    {
        if (m_bActive) {
            m_bActive = false;
        }
    }

    public void Render()
    {
        // Hidden objects are skipped entirely, which is how collected balls disappear.
        if (m_bActive) {
            float fX = m_nX - CGEngine.m_fCameraX;
            float fY = m_nY - CGEngine.m_fCameraY;

            // m_nCurrentFrameNr stays in 0..7, so the texture strip needs at least eAnimationSize
            // entries.
            CGTexture tex = m_arrTextures[m_nCurrentFrameNr];

            // The sprite is drawn centred on (m_nX, m_nY) and scaled by the engine scale after the
            // camera offset is removed.
            Graphic2D.DrawRegion(tex,
                    CGEngineRenderer.m_fScreenOffsetX + (fX - m_nW/2) * CGEngine.m_fEngineScale,
                    CGEngineRenderer.m_fScreenOffsetY + (fY - m_nH/2) * CGEngine.m_fEngineScale,
                    0, 0,
                    CGEngineRenderer.m_fScreenOffsetX + (fX + m_nW/2) * CGEngine.m_fEngineScale,
                    CGEngineRenderer.m_fScreenOffsetY + (fY + m_nH/2) * CGEngine.m_fEngineScale,
                    1, 1);
        }
    }

    /**
     * Refers to an array held by CGEngineRenderer; Init assigns the reference, so the array itself
     * is shared.
     */
    CGTexture[] m_arrTextures = null;

    /**
     * Remaining milliseconds of the rocket or pinwheel effect; zero or less means ready to
     * trigger.
     */
    int m_nActionTime;
    /**
     * Remaining milliseconds before a collected ball reappears; it is zero whenever the ball is
     * active.
     */
    int m_nInactiveTime;
}
