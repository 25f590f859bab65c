/*
 * Runs one character through a launch-and-land distance game as a state machine, where Update
 * advances the current state's timers and physics and Render draws the matching sprite, both by
 * switching on m_nState. A run goes from standing, to walking to the start mark, preparing,
 * jumping, flight after HitAction, one of three landings, and a result pose that prints GetResult.
 * Initialize fills the static texture arrays that all instances share, and must run before Start
 * or any Render; Init must run before any flight call because it allocates the velocity vectors.
 * Some transitions (landing to result, one-shot fly animations) happen inside Render, so Render
 * must keep being called for the character to progress.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.RandSync;
import dormerix.core.VectorF2;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

public class Character
{
    /**
     * World position; Y grows downward, since the jump subtracts from Y and every ground test uses
     * greater-than.
     */
    public float                        m_fPositionX;
    public float                        m_fPositionY;
    
    public static final float           eDefaultY           = 400.0f;
    /**
     * Ground line for a normal-type character in flight, and the Y used by Land2, Land3 and
     * Result2; it is lower on screen than eDefaultY.
     */
    public static final float           eDefaultFlyightY    = 427.428571428571428571428571f;
    /**
     * HitAction measures the character's Y against this; at exactly this height fDY is 0 and the
     * launch keeps full power along X.
     */
    public static final float           ePerfectHitY        = 220.0f;

    /**
     * Per-instance baseline for standing, the jump's start and end, and the ground of ball-type
     * flight.
     */
    public float                        m_fDefaultY         = eDefaultY;    
    
    /**
     * State codes dispatched by Update and Render; a new state needs a case in both switches,
     * otherwise it silently does nothing each frame.
     */
    public static final int             eState_Stand                = 0;
    public static final int             eState_MoveToStartPosition  = 1;
    public static final int             eState_ReadyToStart         = 2;
    public static final int             eState_BeforeJump           = 3;
    public static final int             eState_Jump                 = 4;
    public static final int             eState_Flight               = 5;
    public static final int             eState_MoveToResult         = 6;
    public static final int             eState_Land1                = 7;
    public static final int             eState_Land2                = 8;
    public static final int             eState_Land3                = 9;
    public static final int             eState_Result1              = 10;
    public static final int             eState_Result2              = 11;

    public int                          m_nState                    = eState_Stand;
    /**
     * Milliseconds since the last SetState_ call, which always resets it; frames are derived as
     * time / 50, i.e. 20 frames per second.
     */
    protected int                       m_nStateTime                = 0;
    
    /**
     * Flight sub-animations, used only while in eState_Flight with the normal type; Fast and Up
     * play once and then fall back to Normal in Render_Flight.
     */
    public static final int             eFlyState_Normal            = 0;
    public static final int             eFlyState_Fast              = 1;
    public static final int             eFlyState_Up                = 2;

    /**
     * X where the walk stops and the jump starts; it is also the zero point of GetResult, and
     * Land1/Land3 compare X to it exactly to tell that the character never moved forward.
     */
    public static final float           eReadyToStartPosPos         = 230.0f;
    
    /**
     * Radians, computed in Render_Flight from the velocity and reset to 0 by every landing and
     * result state.
     */
    public float                        m_fAngle;

    /**
     * Animation frames shared by all characters, sized and loaded in Initialize; each state's
     * update keeps m_nFrameNr inside the length of its own array.
     */
    public static CGTexture             m_Textures[]            = null;
    public static CGTexture             m_WalkTextures[]        = null;
    public static CGTexture             m_PrepareTextures[]     = null;
    public static CGTexture             m_JumpTextures[]        = null;
    public static CGTexture             m_FlyTextures[]         = null;
    public static CGTexture             m_FastFlyTextures[]     = null;
    public static CGTexture             m_UpFlyTextures[]       = null;
    public static CGTexture             m_Land1Textures[]       = null;
    public static CGTexture             m_Land2Textures[]       = null;
    public static CGTexture             m_Land3Textures[]       = null;
    public static CGTexture             m_Result1Textures[]     = null;
    public static CGTexture             m_Result2Textures[]     = null;
    
    /**
     * Each ball array holds the same image eight times; Render_Flight only reads index 0.
     */
    public static CGTexture             m_Ball1Textures[]       = null;
    public static CGTexture             m_Ball2Textures[]       = null;

    
    /**
     * Index into the texture array of the current state; each SetState_ resets it to 0 so a
     * shorter array of the next state is never overrun.
     */
    protected int                       m_nFrameNr              = 0;
    
    /**
     * Set once the jump's Y starts increasing; without it the landing test could trigger before
     * the character has gone up.
     */
    protected boolean                   m_bFalling              = false;
    
    protected int                       m_nFlyState             = eFlyState_Normal;
    /**
     * Timer of the fly sub-animation, kept apart from m_nStateTime so a sub-state change restarts
     * its animation without touching the flight timer.
     */
    protected int                       m_nFlyStateTime;
    
    /**
     * Velocity in units per second, integrated in Update_Flight.
     */
    protected VectorF2                  m_CurrentForceVector;
    /**
     * Extra acceleration gathered by SetExtForce; it, the gravity multiplier and the
     * air-resistance multiplier are applied for one flight step and then reset.
     */
    protected VectorF2                  m_ExtForceVector;
    protected float                     m_fExtGravity;
    protected float                     m_fExtAirResistance;
    
    /**
     * Whether the boost is on; m_fExternalPowerState is its 0..1 charge, drained while on and
     * refilled while off.
     */
    protected boolean                   m_bExternalPower        = false;
    
    public float                        m_fExternalPowerState   = 1.0f;
    
    /**
     * Cleared by a weak ground bounce; while false SetExternalPower is ignored and the flight
     * sprite is drawn unrotated. SetState_Stand and TrampolineAction set it back.
     */
    protected boolean                   m_bExtEnable            = true;
    
    /**
     * One of the eType_ values; ball types change air resistance, the ground line, the ground
     * response and the sprite.
     */
    public int                          m_nCurrentType;
    
    public static final int             eType_Normal            = 0;
    public static final int             eType_Ball1             = 1;
    public static final int             eType_Ball2             = 2;
    
    /**
     * Spaces several characters apart: the start X moves left by eWidth/4 = 24 per index and the
     * result spot right by eWidth = 96 per index.
     */
    public int                          m_nCharacterIndex;
    
    public static final float           eWidth              = 96.0f;
    public static final float           eHeight             = 96.0f;
    
    public static final float           eDefaultPos         = 130.0f;
    /**
     * 0 until SetState_Flight sets it to 1; GetResult reports 0 while it is 0, so a jump without a
     * hit scores nothing.
     */
    public int                          m_nFlight           = 0;
    
    /**
     * Two cannon images: index 0 idle and index 1 while m_nShotTime is running.
     */
    public static CGTexture[]           m_arrMachineTextures = null;
    
    /**
     * Each setter resets the fly timer only when the sub-state really changes, so a repeated call
     * does not restart the animation.
     */
    public void SetFlyState_Normal()
    {
        if(m_nFlyState != eFlyState_Normal)
        {
            m_nFlyState     = eFlyState_Normal;
            m_nFlyStateTime = 0;
        }
    }
    
    public void SetFlyState_Fast()
    {
        if(m_nFlyState != eFlyState_Fast)
        {
            m_nFlyState     = eFlyState_Fast;
            m_nFlyStateTime = 0;
        }
    }
    
    public void SetFlyState_Up()
    {
        if(m_nFlyState != eFlyState_Up)
        {
            m_nFlyState     = eFlyState_Up;
            m_nFlyStateTime = 0;
        }
    }    
    
    /**
     * Loads frames numbered from 1 (".../walk/1.png" to ".../walk/13.png" and so on); the array
     * sizes set here are the frame counts that all update and render code rely on.
     */
    public static void Initialize()
    {
        m_arrMachineTextures    = new CGTexture[2];
        m_arrMachineTextures[0] = TextureManager.AddTexture("/gameplay/cannon_idle.png" );
        m_arrMachineTextures[1] = TextureManager.AddTexture("/gameplay/cannon_shot.png" );
        
        m_Textures          = new CGTexture[8];
        for(int i=0;i<8;i++)
            m_Textures[i]   = TextureManager.CreateTexture("/gameplay/CHARACTER/idle_stand/" + (i+1) + ".png" );

        m_WalkTextures      = new CGTexture[13];
        for(int i=0;i<13;i++)
            m_WalkTextures[i]   = TextureManager.CreateTexture("/gameplay/CHARACTER/walk/" + (i+1) + ".png" );

        m_PrepareTextures   = new CGTexture[14];
        for(int i=0;i<14;i++)
            m_PrepareTextures[i]   = TextureManager.CreateTexture("/gameplay/CHARACTER/prepare/" + (i+1) + ".png" );

        m_JumpTextures   = new CGTexture[14];
        for(int i=0;i<14;i++)
            m_JumpTextures[i]   = TextureManager.CreateTexture("/gameplay/CHARACTER/idle_jump/" + (i+1) + ".png" );
        
        
        m_FlyTextures   = new CGTexture[10];
        for(int i=0;i<10;i++)
            m_FlyTextures[i]   = TextureManager.CreateTexture("/gameplay/CHARACTER/fly/" + (i+1) + ".png" );
        
        
        m_FastFlyTextures   = new CGTexture[10];
        for(int i=0;i<10;i++)
            m_FastFlyTextures[i]   = TextureManager.CreateTexture("/gameplay/CHARACTER/fly_fast/" + (i+1) + ".png" );
        
        
        m_UpFlyTextures   = new CGTexture[15];
        for(int i=0;i<15;i++)
            m_UpFlyTextures[i]   = TextureManager.CreateTexture("/gameplay/CHARACTER/fly_up/" + (i+1) + ".png" );

        
        m_Land1Textures   = new CGTexture[5];
        for(int i=0;i<5;i++)
            m_Land1Textures[i]   = TextureManager.CreateTexture("/gameplay/CHARACTER/fall_1/" + (i+1) + ".png" );
        
        
        m_Land2Textures   = new CGTexture[4];
        for(int i=0;i<4;i++)
            m_Land2Textures[i]   = TextureManager.CreateTexture("/gameplay/CHARACTER/fall_2/" + (i+1) + ".png" );

        
        m_Land3Textures   = new CGTexture[4];
        for(int i=0;i<4;i++)
            m_Land3Textures[i]   = TextureManager.CreateTexture("/gameplay/CHARACTER/fall_3/" + (i+1) + ".png" );        
        
        m_Result1Textures   = new CGTexture[15];
        for(int i=0;i<15;i++)
            m_Result1Textures[i]   = TextureManager.CreateTexture("/gameplay/CHARACTER/result_1/" + (i+1) + ".png" );        

        m_Result2Textures   = new CGTexture[13];
        for(int i=0;i<13;i++)
            m_Result2Textures[i]   = TextureManager.CreateTexture("/gameplay/CHARACTER/result_2/" + (i+1) + ".png" );        
        
        m_Ball1Textures     = new CGTexture[8];
        for(int i=0;i<8;i++)
            m_Ball1Textures[i]   = TextureManager.CreateTexture("/gameplay/CHARACTER/ball1.png" );

        m_Ball2Textures     = new CGTexture[8];
        for(int i=0;i<8;i++)
            m_Ball2Textures[i]   = TextureManager.CreateTexture("/gameplay/CHARACTER/ball2.png" );
    }
    
    /**
     * Allocates the velocity and external-force vectors; without this, SetExtForce,
     * SetState_Flight and TrampolineAction dereference null and throw NullPointerException.
     */
    public void Init(final int nCharacterIndex)
    {
        m_nCharacterIndex = nCharacterIndex;
        m_CurrentForceVector = new VectorF2();
        m_ExtForceVector     = new VectorF2();
        m_nCurrentType  = eType_Normal;        
    }

    /**
     * Distance past the start mark in hundredths of world units, e.g. X = 1230 gives (1230 - 230)
     * / 100 = 10. It is 0 if the character never flew, and negative values are clamped to 0.
     */
    public float GetResult()
    {
        float fVal = (m_fPositionX - eReadyToStartPosPos) / 100.0f;
        if(m_nFlight == 0)
            fVal = 0.0f;
        return Math.max(fVal,0.0f);
    }
    
    /**
     * dx and dy add up over several calls before the next flight step, while the gravity and
     * air-resistance multipliers are overwritten by the last call; Update_Flight consumes and
     * resets all four, so callers must reapply them every step.
     */
    public void SetExtForce(float dx,float dy,final float fExtG,final float fExtAirResistance)
    {
        m_ExtForceVector.x += dx;
        m_ExtForceVector.y += dy;
        m_fExtGravity       = fExtG;
        m_fExtAirResistance = fExtAirResistance;
    }
    
    public void Start()
    {
        SetState_Stand();
    }
    
    public int GetState()           { return m_nState;      }
    public int GetStateTime()       { return m_nStateTime;  }
    
    /**
     * Full reset for a new run. The start X stacks characters to the left, e.g. index 0 at 130 and
     * index 2 at 130 - 2 * 24 = 82; random start frames keep idle animations out of sync.
     */
    public void SetState_Stand()
    {
        m_nState        = eState_Stand;
        m_nStateTime    = 0;
        
        m_nStartIdleFrame = RandSync.nextInt(m_Textures.length);
        
        m_bExtEnable    = true;
        m_nCurrentType  = eType_Normal;
        m_fPositionX    = eDefaultPos - (m_nCharacterIndex * (eWidth / 4.0f)) ;
        m_fPositionY    = m_fDefaultY;
        m_fAngle        = 0.0f;
        m_nFrameNr      = RandSync.nextInt(m_Textures.length);
        // m_nShotTime and m_nLastHitTime are static, so resetting any one character also resets
        // them for all.
        m_nShotTime     = 0;
        m_nFlight       = 0;
        m_nLastHitTime  = 0;
    }
    
    int     m_nStartIdleFrame      = 0;
    
    /**
     * Loops the idle frames from the random start offset, e.g. start 6 after 100 ms gives 6 + 2 =
     * 8, and 8 % 8 = 0.
     */
    public void Update_Stand(final int nDeltaTimeInMs)
    {
        m_nStateTime += nDeltaTimeInMs;
        m_nFrameNr = m_nStartIdleFrame + (m_nStateTime / 50);
        m_nFrameNr = m_nFrameNr % m_Textures.length;
    }
    
    public void Render_Stand()
    {   
        CGEngineRenderer.RenderCharacter(this, m_Textures[m_nFrameNr]);
    }    
    
    public void SetState_MoveToStartPosition()
    {
        m_nState        = eState_MoveToStartPosition;
        m_nStateTime    = 0;        
        m_nFrameNr      = 0;
    }
    
    /**
     * Walks right at 200 units per second (3.2 units in a 16 ms step) and snaps exactly onto
     * eReadyToStartPosPos; that exact value is later compared with == in Render_Land1 and
     * Render_Land3.
     */
    public void Update_MoveToStartPosition(final int nDeltaTimeInMs)
    {
        m_nStateTime += nDeltaTimeInMs;
        m_nFrameNr = m_nStateTime / 50;
        m_nFrameNr = m_nFrameNr % m_WalkTextures.length;
        
        m_fPositionX += 200.0f * nDeltaTimeInMs / 1000.0f;
        
        if(m_fPositionX >= eReadyToStartPosPos)
        {
            m_fPositionX  = eReadyToStartPosPos;
            SetState_ReadyToStart();
        }
    }
    
    public void Render_MoveToStartPosition()
    {
        CGEngineRenderer.RenderCharacter(this, m_WalkTextures[m_nFrameNr]);
    }    
    
    /**
     * Shows a hint (code 350 on the current screen) only the first three times, counted in
     * CGUserCareer.m_nTutorialCounter[0]; the same pattern with slots 1 and 2 is used for the jump
     * and the flight.
     */
    public void SetState_ReadyToStart()
    {    
        m_nState        = eState_ReadyToStart;
        m_nStateTime    = 0;        
        m_nFrameNr      = 0;
        m_fPositionX    = eReadyToStartPosPos;
        
        if(CGUserCareer.m_nTutorialCounter[0] < 3)
        {
            UIScreen.GetCurrentScreen().onExternalMethod(350);
            CGUserCareer.m_nTutorialCounter[0]++;
        }
    }
    
    public void Update_ReadyToStart(final int nDeltaTimeInMs)
    {
        m_nStateTime += nDeltaTimeInMs;
        m_nFrameNr = m_nStateTime / 50;
        m_nFrameNr = m_nFrameNr % m_Textures.length;
    }
    
    public void Render_ReadyToStart()
    {
        CGEngineRenderer.RenderCharacter(this, m_Textures[m_nFrameNr]);
    }
    
    public void SetState_BeforeJump()
    {
        m_nState        = eState_BeforeJump;
        m_nStateTime    = 0;
        m_nFrameNr      = 0;
        m_fPositionX    = eReadyToStartPosPos;        
    }
    
    /**
     * Plays the 14 prepare frames once, 700 ms in total, and then starts the jump.
     */
    public void Update_BeforeJump(final int nDeltaTimeInMs)
    {
        m_nStateTime += nDeltaTimeInMs;
        m_nFrameNr = m_nStateTime / 50;
        if(m_nFrameNr >= m_PrepareTextures.length)
        {
            m_nFrameNr = m_PrepareTextures.length - 1;
            SetState_Jump();
        }
    }
    
    public void Render_BeforeJump()
    {
        CGEngineRenderer.RenderCharacter(this, m_PrepareTextures[m_nFrameNr]);
    }
    
    /**
     * Resets m_bFalling so the new jump's landing test waits for the way down.
     */
    public void SetState_Jump()
    {
        m_nState        = eState_Jump;
        m_nStateTime    = 0;
        m_nFrameNr      = 0;
        m_bFalling      = false;        
        m_fPositionX    = eReadyToStartPosPos;
        
        CGSoundSystem.Play(CGSoundSystemEnums.eJump, false);
        
        if(CGUserCareer.m_nTutorialCounter[1] < 3)
        {
            UIScreen.GetCurrentScreen().onExternalMethod(351);
            CGUserCareer.m_nTutorialCounter[1]++;
        }
    }
    
    /**
     * Computes height in closed form from the state time rather than step by step, Y = baseline -
     * (v0*t - g*t*t/2), so frame-time jitter does not build up. If HitAction never comes, the
     * character falls back past the baseline and lands via Land3 with X still at the start mark.
     */
    public void Update_Jump(final int nDeltaTimeInMs)
    {        
        m_nStateTime += nDeltaTimeInMs;
        m_nFrameNr = m_nStateTime / 50;
        m_nFrameNr = m_nFrameNr % m_JumpTextures.length;
        
        // metoda uogólniona
        // V - V0 = -G*T
        final float g = CGPhysicsParams.eJumpDefaultG;
        // Seconds, the unit the physics constants are used with.
        final float t = m_nStateTime / 1000.0f;
        final float fPosY = m_fDefaultY - ( CGPhysicsParams.eJumpDefaultVelocity * t - g*t*t/2.0f );
        final float fOldY = m_fPositionY;
        if(fPosY > m_fPositionY)
            m_bFalling = true;
        
        m_fPositionY = fPosY;
        
        // Strict greater-than, so the frame where Y equals the baseline does not yet count as
        // landed.
        if(m_bFalling && m_fPositionY > m_fDefaultY)
        {
            CGSoundSystem.Play(CGSoundSystemEnums.eGround2, false);
            SetState_Land3();
            
        }
    }
    
    public void Render_Jump()
    {
        CGEngineRenderer.RenderCharacter(this, m_JumpTextures[m_nFrameNr]);
    }

    /**
     * Builds the launch velocity from how far the character is from ePerfectHitY and passes it to
     * SetState_Flight. fDY is clamped to [-54, 15] and power fR = 45 / |fDY| is capped at 1, so
     * only heights more than 45 above the perfect line lose power, e.g. fDY = -54 gives fR =
     * 0.833. The direction is (30, fDY) normalized, e.g. fDY = 15 gives (0.894, 0.447) before
     * scaling.
     */
    public void HitAction()
    {
        float fR = 1.0f;
        
        final float eDistX = 30.0f;
        float fDY = m_fPositionY - ePerfectHitY;
        if(fDY > 0.5f * eDistX)
            fDY = 0.5f * eDistX;
        else if(fDY < -1.8f * eDistX)
            fDY = -1.8f * eDistX;
        
        if(fDY != 0.0f)
        {
            fR = eDistX / Math.abs(fDY) * 1.5f;
            if(fR > 1.0f)
                fR = 1.0f;            
        }
        
        // The result travels through the static VectorF2.g_Vector1, which SetState_Flight copies;
        // the two must stay back to back.
        VectorF2.g_Vector1.x = eDistX;
        VectorF2.g_Vector1.y = fDY;
        VectorF2.g_Vector1.Normalize();
        VectorF2.g_Vector1.x *= CGPhysicsParams.eStartPowerX * fR;
        // The Y component has its sign inverted relative to fDY, so which way the character is
        // sent vertically depends on which side of ePerfectHitY it was hit.
        VectorF2.g_Vector1.y *= -(CGPhysicsParams.eStartPowerY * fR);
        
        SetState_Flight();
        
        CGSoundSystem.Play(CGSoundSystemEnums.eCannonHit, false);
    }
    
    public void SetState_MoveToResult()
    {
        m_nState        = eState_MoveToResult;
        m_nStateTime    = 0;
        m_nFrameNr      = 0;
        m_fPositionY    = m_fDefaultY;
    }
    
    /**
     * Walks to eReadyToStartPosPos + eDefaultPos - 15 + index * 96, e.g. 230 + 115 = 345 for index
     * 0 and 441 for index 1, then shows the result pose.
     */
    public void Update_MoveToResult(final int nDeltaTimeInMs)
    {
        m_nStateTime += nDeltaTimeInMs;
        m_nFrameNr = m_nStateTime / 50;
        m_nFrameNr = m_nFrameNr % m_WalkTextures.length;
        
        m_fPositionX += 200.0f * nDeltaTimeInMs / 1000.0f;
        
        float fMax = eDefaultPos - 15.0f + m_nCharacterIndex * eWidth;
        if(m_fPositionX >= eReadyToStartPosPos + fMax)
        {
            m_fPositionX = eReadyToStartPosPos + fMax;
            SetState_Result1();
        }
    }
    
    public void Render_MoveToResult()
    {
        CGEngineRenderer.RenderCharacter(this, m_WalkTextures[m_nFrameNr]);
    }

    /**
     * Copies the launch vector from VectorF2.g_Vector1 and clears every one-step input and the
     * boost, so leftovers from an earlier flight cannot leak into this one.
     */
    public void SetState_Flight()
    {
        m_nState                = eState_Flight;
        m_nStateTime            = 0;
        
        m_nFlyState             = eFlyState_Normal;
        m_nFlyStateTime         = 0;
        
        m_nFlight               = 1;
        m_CurrentForceVector.x  = VectorF2.g_Vector1.x;
        m_CurrentForceVector.y  = VectorF2.g_Vector1.y;
        
        m_ExtForceVector.y      = m_ExtForceVector.x = 0.0f;
        m_nCurrentType          = eType_Normal;

        m_fExtGravity           = 1.0f;
        m_fExtAirResistance     = 1.0f;
        
        m_bExternalPower        = false;
        
                
        if(CGUserCareer.m_nTutorialCounter[2] < 3)
        {                        
            UIScreen.GetCurrentScreen().onExternalMethod(352);
            CGUserCareer.m_nTutorialCounter[2]++;
        }
    }
    
    /**
     * Replaces the velocity outright instead of adding to it, clears one-step inputs and
     * re-enables the boost even after a weak bounce disabled it; the state is not changed.
     */
    public void TrampolineAction(float dx,final float dy)
    {
        m_CurrentForceVector.x = dx;
        m_CurrentForceVector.y = dy;
        m_ExtForceVector.y = m_ExtForceVector.x = 0.0f;
        m_fExtGravity       = 1.0f;
        m_fExtAirResistance = 1.0f;
        m_bExternalPower    = false;
        m_bExtEnable        = true;
        CGSoundSystem.Play(CGSoundSystemEnums.eTrampoline, false);
    }
    
    /**
     * One physics step in a fixed order: air drag lowers X speed by a fixed amount per second and
     * never below 0, gravity is added, boost charge and force are applied, one-step external
     * forces are added then cleared, X speed is capped, position is integrated, and ground contact
     * is resolved.
     */
    public void Update_Flight(final int nDeltaTimeInMs)
    {
        m_nStateTime     += nDeltaTimeInMs;
        m_nFlyStateTime  += nDeltaTimeInMs;
        final float fDT     = nDeltaTimeInMs / 1000.0f;
        
        // Drag and gravity multipliers from SetExtForce last for this step only, because they are
        // reset to 1 below.
        float fAR = CGPhysicsParams.eDefaultAirResistance * m_fExtAirResistance;
        if(m_nCurrentType == eType_Ball1)
            fAR *= CGPhysicsParams.eBall1AirResistanceFactor;
        else if(m_nCurrentType == eType_Ball2)
            fAR *= CGPhysicsParams.eBall2AirResistanceFactor;
        
        m_CurrentForceVector.x -= fAR * fDT;
        if(m_CurrentForceVector.x < 0.0f)
            m_CurrentForceVector.x = 0.0f; 
        m_CurrentForceVector.y += CGPhysicsParams.eFlightDefaultG * fDT * m_fExtGravity;
        
        
        if(m_bExternalPower)
        {
            // A full charge lasts eExternalPowerTime ms of boost and refills from empty in
            // eExternalPowerLoad ms; both ends are clamped to the 0..1 range.
            m_fExternalPowerState -= (float)nDeltaTimeInMs / CGPhysicsParams.eExternalPowerTime;
            if(m_fExternalPowerState < 0.0f)
                m_fExternalPowerState = 0.0f;
        }
        else
        {
            m_fExternalPowerState += (float)nDeltaTimeInMs / CGPhysicsParams.eExternalPowerLoad;
            if(m_fExternalPowerState > 1.0f)
                m_fExternalPowerState = 1.0f;
        }
        
        if(m_bExternalPower)
        {
            float fD = 1.0f;
            
            // Boost scales with X speed up to 500: at 250 it gives half force, at 500 or more the
            // full force; fD is always 1 here.
            float fExtRatio = m_CurrentForceVector.x / 500.0f;
            if(fExtRatio > 1.0f)
                fExtRatio = 1.0f;
            
            m_CurrentForceVector.x += CGPhysicsParams.eExternalPowerX * fDT * m_fExternalPowerState * fD * fExtRatio;
            m_CurrentForceVector.y += CGPhysicsParams.eExternalPowerY * fDT * m_fExternalPowerState * fD * fExtRatio;            
        }
        
        m_CurrentForceVector.x += m_ExtForceVector.x * fDT;
        m_CurrentForceVector.y += m_ExtForceVector.y * fDT;
        m_ExtForceVector.y = m_ExtForceVector.x = 0.0f;
        m_fExtGravity       = 1.0f;
        m_fExtAirResistance = 1.0f;

        // Only X speed is capped; Y speed is unbounded.
        if(m_CurrentForceVector.x > CGPhysicsParams.eMaxSpeedX)
            m_CurrentForceVector.x = CGPhysicsParams.eMaxSpeedX;

        m_fPositionX += m_CurrentForceVector.x * fDT;
        m_fPositionY += m_CurrentForceVector.y * fDT;
        
        // A normal character meets the ground at eDefaultFlyightY, while a ball meets it at
        // m_fDefaultY and is turned back into a normal character there.
        float fGroundY = m_fDefaultY;
        if(m_nCurrentType == eType_Normal)
        {
            fGroundY = eDefaultFlyightY;
        }
        
        if(m_fPositionY > fGroundY)
        {
            if(m_nCurrentType == eType_Normal)
            {
                m_fPositionY = fGroundY;
                // With no X speed left the character lands; total speed picks the landing: above
                // 40*40 = 1600 is Land2, above 300 is Land1, otherwise Land3.
                if(m_CurrentForceVector.x <= 0.0f)
                {
                    float fLen = m_CurrentForceVector.Length();
                    if(fLen > 40.0f*40)
                    {
                        System.out.println("WARIANT1 : LAND 2");
                        SetState_Land2();
                    }
                    else if(fLen > 300.0f)
                    {
                        System.out.println("WARIANT1 : LAND 1");
                        SetState_Land1();
                    }
                    else
                    {
                        System.out.println("WARIANT1 : LAND 3");
                        SetState_Land3();
                    }
                }
                else
                {
                    // the character bounces off the ground while moving fast enough horizontally
                    float fD = 0.6f;
                    if(m_CurrentForceVector.y != 0.0f)
                    {
                        // Bounces only while X speed exceeds 0.8 times Y speed, e.g. vx 400, vy
                        // 300 gives 1.333 - 0.8 = 0.533 and bounces, while vx 200, vy 300 gives a
                        // negative value and lands. With vy exactly 0 the default 0.6 means a
                        // bounce.
                        fD = Math.abs(m_CurrentForceVector.x / m_CurrentForceVector.y) - 0.8f;
                        if(fD < 0.0f)
                            fD = 0.0f;
                    }

                    if(fD > 0.0f)
                    {
                        // Starts the bounce just above the ground line, so the strict greater-than
                        // test does not see contact until the character comes back down.
                        m_fPositionY -= 1.0f;
                        m_CurrentForceVector.y = -CGPhysicsParams.eDefaultGroundFactorY * m_CurrentForceVector.y;
                        m_CurrentForceVector.x = CGPhysicsParams.eDefaultGroundFactorX * m_CurrentForceVector.x;
                        
                        
                        // The ground sound plays at most once per 400 ms of CGEngine.m_nTime,
                        // tracked in the static m_nLastHitTime that all characters share.
                        if(m_CurrentForceVector.x > 300.0f && CGEngine.m_nTime - m_nLastHitTime > 400)
                        {
                            m_nLastHitTime = CGEngine.m_nTime;
                            CGSoundSystem.Play(CGSoundSystemEnums.eGround3, false);
                        }
                        
                        // A reflected Y speed above -200 (under 200 upward, as Y grows downward)
                        // counts as a weak bounce and switches the boost off for the rest of the
                        // flight.
                        if(m_CurrentForceVector.y > -200.0f)
                        {
                            m_bExtEnable  = false;
                            m_bExternalPower = false;
                        }
                    }
                    else
                    {
                        float fLen = m_CurrentForceVector.Length();
                        if(fLen > 40.0f*40)
                        {
                            System.out.println("WARIANT2 : LAND 2");
                            SetState_Land2();
                        }
                        else if(fLen > 300.0f)
                        {
                            System.out.println("WARIANT2 : LAND 1");
                            SetState_Land1();
                        }
                        else
                        {
                            System.out.println("WARIANT2 : LAND 3");
                            SetState_Land3();
                        }
                    }
                }
            }            
            else if(m_nCurrentType == eType_Ball1)
            {
                // Ball1 turns back into the normal type and is relaunched from just above its
                // ground line.
                m_nCurrentType = eType_Normal;
                m_fPositionY = fGroundY - 1.0f;        
                
                VectorF2.g_Vector3.x    = m_CurrentForceVector.x * CGPhysicsParams.eBall1PowerFactorX;
                VectorF2.g_Vector3.y    = CGPhysicsParams.eBall1PowerFactorY * m_CurrentForceVector.y;
                
                // The Y power is raised to at least eBall1MaxPowerY, a lower bound despite the
                // name.
                if(VectorF2.g_Vector3.y < CGPhysicsParams.eBall1MaxPowerY)
                    VectorF2.g_Vector3.y = CGPhysicsParams.eBall1MaxPowerY;
                
                float fPowerLen         = VectorF2.g_Vector3.Length();
                
                // Averages the scaled velocity with a vector of the same length pointing 45
                // degrees up and right (0.71 on each axis). E.g. (600, -200) has length about
                // 632.5, giving x = (600 + 449) / 2 = 524.5 and y = (-200 - 449) / 2 = -324.5.
                m_CurrentForceVector.x  = (VectorF2.g_Vector3.x + 0.71f * fPowerLen) / 2.0f;
                m_CurrentForceVector.y  = (VectorF2.g_Vector3.y - 0.71f * fPowerLen) / 2.0f;
                
                CGSoundSystem.Play(CGSoundSystemEnums.eBall1Ground, false);
            }
            else if(m_nCurrentType == eType_Ball2)
            {
                // Same relaunch as Ball1, using the Ball2 factors, floor and sound.
                m_nCurrentType = eType_Normal;
                m_fPositionY = fGroundY - 1.0f; 
                
                VectorF2.g_Vector3.x    = m_CurrentForceVector.x * CGPhysicsParams.eBall2PowerFactorX;
                VectorF2.g_Vector3.y    = CGPhysicsParams.eBall2PowerFactorY * m_CurrentForceVector.y;
                
                if(VectorF2.g_Vector3.y < CGPhysicsParams.eBall2MaxPowerY)
                    VectorF2.g_Vector3.y = CGPhysicsParams.eBall2MaxPowerY;
                
                float fPowerLen         = VectorF2.g_Vector3.Length();
                
                m_CurrentForceVector.x  = (VectorF2.g_Vector3.x + 0.71f * fPowerLen) / 2.0f;
                m_CurrentForceVector.y  = (VectorF2.g_Vector3.y - 0.71f * fPowerLen) / 2.0f;
                
                CGSoundSystem.Play(CGSoundSystemEnums.eBall2Ground, false);
            } 
        }
    }
    
    /**
     * Draws the flight sprite rotated to the velocity direction and advances one-shot fly
     * animations; because SetFlyState_Normal is called here, those animations only finish while
     * Render keeps running.
     */
    public void Render_Flight()
    {
        m_fAngle = VectorF2.AngleFromVector(m_CurrentForceVector);
        
        // zmiana na radiany        
        m_fAngle *= 0.017452777777777777777777777777778f;
        
        if(!m_bExtEnable)
        {
            m_fAngle = 0.0f;
        }
        
        // Reset every call, so the ball types always draw texture index 0.
        m_nFrameNr = 0;
        if(m_nCurrentType == eType_Normal)
        {              
            if(m_nFlyState == eFlyState_Normal)
            {
                m_nFrameNr = m_nFlyStateTime / 50;
                m_nFrameNr = m_nFrameNr % m_FlyTextures.length; 
                CGEngineRenderer.RenderCharacter(this, m_FlyTextures[m_nFrameNr]);
            }
            else if(m_nFlyState == eFlyState_Fast)
            {
                // Plays the 10 fast frames once (500 ms); on reaching the last frame it reverts to
                // Normal, which resets the fly timer so the normal loop starts at frame 0.
                m_nFrameNr = m_nFlyStateTime/50;
                if(m_nFrameNr >= m_FastFlyTextures.length)
                    m_nFrameNr = m_FastFlyTextures.length-1;
                CGEngineRenderer.RenderCharacter(this, m_FastFlyTextures[m_nFrameNr]);
                if(m_nFrameNr == m_FastFlyTextures.length-1)
                    SetFlyState_Normal();
            }
            else if(m_nFlyState == eFlyState_Up)
            {
                // Plays the 15 up frames once (750 ms), then reverts to Normal in the same way as
                // the fast animation.
                m_nFrameNr = m_nFlyStateTime/50;
                if(m_nFrameNr >= m_UpFlyTextures.length)
                    m_nFrameNr = m_UpFlyTextures.length-1;
                CGEngineRenderer.RenderCharacter(this, m_UpFlyTextures[m_nFrameNr]);
                if(m_nFrameNr == m_UpFlyTextures.length-1)
                    SetFlyState_Normal();                    
            }
        }
        else if(m_nCurrentType == eType_Ball1)
        {
            CGEngineRenderer.RenderCharacter(this, m_Ball1Textures[m_nFrameNr]);
        }
        else if(m_nCurrentType == eType_Ball2)
        {
            CGEngineRenderer.RenderCharacter(this, m_Ball2Textures[m_nFrameNr]);
        }
    }
    
    /**
     * Land1 snaps Y to eDefaultY, while Land2 and Land3 use the lower flight ground line.
     */
    public void SetState_Land1()
    {
        m_nState        = eState_Land1;
        m_nStateTime    = 0;
        m_fAngle        = 0.0f;
        m_nFrameNr      = 0;
        m_fPositionY    = eDefaultY;
        
        CGSoundSystem.Play(CGSoundSystemEnums.eGround1, false);        
    }
    
    /**
     * Plays the landing frames once and holds the last one; Update_Land2 and Update_Land3 do the
     * same.
     */
    public void Update_Land1(final int nDeltaTimeInMs)
    {
        m_nStateTime += nDeltaTimeInMs;
        m_nFrameNr = m_nStateTime / 50;
        if(m_nFrameNr >= m_Land1Textures.length)
        {
            m_nFrameNr = m_Land1Textures.length - 1;
        }
    }
    
    /**
     * After 1500 ms a character still exactly on the start mark (jumped without being hit) walks
     * to its result spot, and any other character shows its result where it landed.
     */
    public void Render_Land1()
    {
        CGEngineRenderer.RenderCharacter(this, m_Land1Textures[m_nFrameNr]);
        
        if(m_nStateTime > 1500)
        {
            if(m_fPositionX == eReadyToStartPosPos)
                SetState_MoveToResult();
            else
                SetState_Result1();
        }
    }
    
    public void SetState_Land2()
    {
        m_nState        = eState_Land2;
        m_nStateTime    = 0;
        m_fAngle        = 0.0f;
        m_nFrameNr      = 0;
        m_fPositionY    = eDefaultFlyightY;
        
        CGSoundSystem.Play(CGSoundSystemEnums.eGround2, false);
    }
    
    public void Update_Land2(final int nDeltaTimeInMs)
    {
        m_nStateTime += nDeltaTimeInMs;
        m_nFrameNr = m_nStateTime / 50;
        if(m_nFrameNr >= m_Land2Textures.length)
        {
            m_nFrameNr = m_Land2Textures.length - 1;
        }
    }
    
    /**
     * Land2 always goes to the Result2 pose after 1500 ms, without walking.
     */
    public void Render_Land2()
    {
        CGEngineRenderer.RenderCharacter(this, m_Land2Textures[m_nFrameNr]);
        
        if(m_nStateTime > 1500)
        {            
            SetState_Result2();
        }
    }    
    
    /**
     * Plays no sound itself; Update_Jump plays the ground sound just before calling it.
     */
    public void SetState_Land3()
    {
        m_nState        = eState_Land3;
        m_nStateTime    = 0;
        m_fAngle        = 0.0f;
        m_nFrameNr      = 0;
        m_fPositionY    = eDefaultFlyightY;
    }
    
    public void Update_Land3(final int nDeltaTimeInMs)
    {
        m_nStateTime += nDeltaTimeInMs;
        m_nFrameNr = m_nStateTime / 50;
        if(m_nFrameNr >= m_Land3Textures.length)
        {
            m_nFrameNr = m_Land3Textures.length - 1;
        }
    }
    
    public void Render_Land3()
    {
        CGEngineRenderer.RenderCharacter(this, m_Land3Textures[m_nFrameNr]);
        
        if(m_nStateTime > 1500)
        {
            if(m_fPositionX == eReadyToStartPosPos)
                SetState_MoveToResult();
            else
                SetState_Result1();
        }
    }    
    
    public void SetState_Result1()
    {        
        m_nState        = eState_Result1;
        m_nStateTime    = 0;
        m_fAngle        = 0.0f;
        m_nFrameNr      = 0;
        m_fPositionY    = eDefaultY;
        
        CGSoundSystem.Play(CGSoundSystemEnums.eResult, false);             
    }
    
    /**
     * Loops the result frames for as long as the state lasts, unlike Result2, which plays once and
     * holds.
     */
    public void Update_Result1(final int nDeltaTimeInMs)
    {        
        m_nStateTime += nDeltaTimeInMs;
        m_nFrameNr = m_nStateTime / 50;
        m_nFrameNr = m_nFrameNr % m_Result1Textures.length;        
    }
    
    public void Render_Result1()
    {
        CGEngineRenderer.RenderCharacter(this, m_Result1Textures[m_nFrameNr]);
        
        {
            // Converts world position to screen position by subtracting the camera, so the number
            // follows the character.
            float fX = m_fPositionX - CGEngine.m_fCameraX;
            float fY = m_fPositionY - CGEngine.m_fCameraY;
            
            ApplicationData.defaultFont.SetSize(22.0f);
            // The cast truncates, so 9.99 is shown as 9.
            ApplicationData.defaultFont.drawString(ApplicationData.defaultFont.encodeDynamicString(((int)GetResult()) + ""), (int)fX, (int)fY, 3);
        }
    }    
    
    public void SetState_Result2()
    {        
        m_nState        = eState_Result2;
        m_nStateTime    = 0;
        m_fAngle        = 0.0f;
        m_nFrameNr      = 0;
        m_fPositionY    = eDefaultFlyightY;
        
        CGSoundSystem.Play(CGSoundSystemEnums.eResult, false);             
    }    

    public void Update_Result2(final int nDeltaTimeInMs)
    {        
        m_nStateTime += nDeltaTimeInMs;
        m_nFrameNr = m_nStateTime / 50;
        if(m_nFrameNr >= m_Result2Textures.length)
            m_nFrameNr = m_Result2Textures.length-1;
    }
    
    public void Render_Result2()
    {
        CGEngineRenderer.RenderCharacter(this, m_Result2Textures[m_nFrameNr]);
        
        {
            float fX = m_fPositionX - CGEngine.m_fCameraX;
            float fY = m_fPositionY - CGEngine.m_fCameraY;
            
            ApplicationData.defaultFont.SetSize(22.0f);            
            ApplicationData.defaultFont.drawString(ApplicationData.defaultFont.encodeDynamicString(((int)GetResult()) + ""), (int)fX, (int)fY, 3);
        }
    }    

    /**
     * Unknown state values fall through the switch and leave the character frozen.
     */
    public void Update(final int nDeltaTimeInMs)
    {
        switch (m_nState)
        {
            case eState_Stand:
                Update_Stand(nDeltaTimeInMs);
                break;
                
            case eState_MoveToStartPosition:
                Update_MoveToStartPosition(nDeltaTimeInMs);
                break;
                
                
            case eState_ReadyToStart:
                Update_ReadyToStart(nDeltaTimeInMs);
                break;
                
            case eState_BeforeJump:
                Update_BeforeJump(nDeltaTimeInMs);
                break;
                
            case eState_Jump:
                Update_Jump(nDeltaTimeInMs);
                break;
                
            case eState_Flight:
                Update_Flight(nDeltaTimeInMs);
                break;

            case eState_MoveToResult:
                Update_MoveToResult(nDeltaTimeInMs);
                break;
                
            case eState_Land1:
                Update_Land1(nDeltaTimeInMs);
                break;
                
                
            case eState_Land2:
                Update_Land2(nDeltaTimeInMs);
                break;
                
            case eState_Land3:
                Update_Land3(nDeltaTimeInMs);
                break;
                
                
            case eState_Result1:
                Update_Result1(nDeltaTimeInMs);
                break;
                
            case eState_Result2:
                Update_Result2(nDeltaTimeInMs);
                break;
        }
    }
    
    /**
     * Besides drawing, several render methods change state, so this must run every frame as well
     * as Update.
     */
    public void Render()
    {
        switch (m_nState)
        {
            case eState_Stand:
                Render_Stand();
                break;
                
            case eState_MoveToStartPosition:
                Render_MoveToStartPosition();
                break;
                
            case eState_ReadyToStart:
                Render_ReadyToStart();
                break;
                
            case eState_BeforeJump:
                Render_BeforeJump();
                break;
                
            case eState_Jump:
                Render_Jump();
                break;
                
            case eState_Flight:
                Render_Flight();
                break;

            case eState_MoveToResult:
                Render_MoveToResult();
                break;
                
            case eState_Land1:
                Render_Land1();
                break;
                
                
            case eState_Land2:
                Render_Land2();
                break;
                
            case eState_Land3:
                Render_Land3();
                break;
                
                
            case eState_Result1:
                Render_Result1();
                break;

            case eState_Result2:
                Render_Result2();
                break;
        }    
    }
    
    /**
     * Ignored outside flight or after a weak bounce cleared m_bExtEnable. Turning the boost on
     * starts the Up animation only if it is not already playing; turning it off leaves the fly
     * animation as it is.
     */
    public void SetExternalPower(boolean b)
    {
        if(m_nState == eState_Flight && m_bExtEnable)
        {
            m_bExternalPower = b;
            if(b)
            {
                SetFlyState_Up();
            }
        }
    }
    
    /**
     * Static, so the 400 ms ground-sound throttle is shared by every character.
     */
    public static int   m_nLastHitTime = 0;
    
    /**
     * Milliseconds left of the cannon's shot image; ShootAction sets it to 500.
     */
    public static int   m_nShotTime = 0;
    
    public static void ShootAction()
    {
        m_nShotTime = 500;
    }
    
    /**
     * Draws the cannon at world (50, 448) minus the camera, scaled and offset to the screen, as a
     * 256-unit region whose bottom edge is at fBlockY.
     */
    public static void RenderCannonMachine()
    {
        final float fBlockX     = 50.0f;
        final float fBlockY     = 448.0f;
        
        float fX = fBlockX - CGEngine.m_fCameraX;
        float fY = fBlockY - CGEngine.m_fCameraY;
        
        int nTextureIndex = 0;       
        if(m_nShotTime > 0)
        {        
            // The shot timer counts down here by CGEngine.m_nUpdateDeltaTime each draw, so it only
            // runs out while this method is called every frame.
            m_nShotTime -= CGEngine.m_nUpdateDeltaTime;
            if(m_nShotTime < 0)
                m_nShotTime = 0;
                
            nTextureIndex = 1;
        }
        
        CGTexture t = m_arrMachineTextures[nTextureIndex];

        final float fOffX   = CGEngine.m_fScreenOffsetX + CGEngine.m_fEngineScale * fX;
        final float fOffY   = CGEngine.m_fScreenOffsetY + (fY - 256.0f) * CGEngine.m_fEngineScale;
        final float fEndX  = fX + 256.0f;
        final float fEndY  = fY;
        Graphic2D.DrawRegion(t, fOffX, fOffY, 0, 0, fEndX * CGEngine.m_fEngineScale + CGEngine.m_fScreenOffsetX, fEndY * CGEngine.m_fEngineScale + CGEngine.m_fScreenOffsetY, 1.0f,1.0f);
    }
}
