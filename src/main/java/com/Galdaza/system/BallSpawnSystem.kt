/*
 * Launches queued balls one at a time, every 0.5 seconds. Each tick gives the first ball that has
 * ReadyToMoveComponent and no MoveComponent a velocity of 50 along startAngle, then swaps
 * ReadyToMoveComponent for MoveComponent. When no ball is queued, the system switches itself off.
 * It runs again only after setProcessing(true, angle) is called.
 */
package com.Galdaza.system

import com.Galdaza.component.BallComponent
import com.Galdaza.component.MoveComponent
import com.Galdaza.component.ReadyToMoveComponent
import com.Galdaza.component.box2d.B2BodyComponent
import com.badlogic.ashley.systems.IntervalSystem
import com.badlogic.gdx.math.MathUtils
import ktx.ashley.allOf
import ktx.ashley.create
import ktx.ashley.exclude

class BallSpawnSystem : IntervalSystem(0.5f){
    private var startAngle = 0f
    private var ballSpeed = 50f
    override fun updateInterval() {
        val neededMove = engine.getEntitiesFor(allOf(BallComponent::class,B2BodyComponent::class,
                ReadyToMoveComponent::class).exclude(MoveComponent::class).get())

        if(neededMove.size() > 0){
            // Only index 0 is launched per tick, so four queued balls leave at 0.5-second
            // intervals.
            val body = neededMove[0].getComponent(B2BodyComponent::class.java)!!
            // MathUtils takes radians, so an angle of π/2 gives a velocity of (0, 50).
            body.body!!.setLinearVelocity(ballSpeed*MathUtils.cos(startAngle),ballSpeed*MathUtils.sin(startAngle))
            neededMove[0].remove(ReadyToMoveComponent::class.java)
            neededMove[0].add(engine.create<MoveComponent>())
        }else{
            setProcessing(false)
        }
    }

    /**
     * Enables or disables the system and also sets the launch angle used by later ticks.
     */
    fun setProcessing(processing:Boolean, startAngle: Float) {
        super.setProcessing(processing)
        this.startAngle = startAngle
    }
}
