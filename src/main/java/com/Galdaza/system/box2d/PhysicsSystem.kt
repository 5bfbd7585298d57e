/*
 * Advances the Box2D world in fixed 1/60 s steps and copies each body's position and angle into
 * its entity's transform. Ashley's iteration in super.update only queues entities that have both a
 * body and a transform. The stepping loop then uses that queue, and the queue is cleared at the
 * end of update.
 */
package com.Galdaza.system.box2d

import com.Galdaza.component.box2d.B2BodyComponent
import com.Galdaza.component.render.TransformComponent
import com.badlogic.ashley.core.ComponentMapper
import com.badlogic.ashley.core.Entity
import com.badlogic.ashley.core.Family
import com.badlogic.ashley.systems.IteratingSystem
import com.badlogic.gdx.physics.box2d.World
import com.badlogic.gdx.utils.Array
import kotlin.math.min

class PhysicsSystem(private val world: World) :
    IteratingSystem(
        Family.all(
            B2BodyComponent::class.java,
            TransformComponent::class.java
        ).get()
    ) {
    companion object {
        private const val MAX_STEP_TIME = 1 / 60f
        /**
         * Kept in the companion object, so leftover step time is shared by every PhysicsSystem
         * instance rather than held per instance.
         */
        private var accumulator = 0f
    }

    private val bm: ComponentMapper<B2BodyComponent> =
        ComponentMapper.getFor(B2BodyComponent::class.java)
    private val tm: ComponentMapper<TransformComponent> =
        ComponentMapper.getFor(TransformComponent::class.java)

    private val bodiesQueue = Array<Entity>()

    override fun update(deltaTime: Float) {
        super.update(deltaTime)

        // Caps a frame at 0.25 s, so a long stall runs at most about 15 steps; with deltaTime
        // 0.02, one step runs and about 0.0033 s carries over.
        val frameTime = min(deltaTime, 0.25f)
        accumulator += frameTime
        // As many 1/60 s steps as the accumulator holds, so physics keeps up with a slow frame;
        // less than one step's time carries over.
        while (accumulator >= MAX_STEP_TIME) {
            // Thực hiện 1 bước vật lí
            world.step(MAX_STEP_TIME, 6, 4)

            // Giảm bộ đếm bằng thời gian 1 bước
            accumulator -= MAX_STEP_TIME


            // Transforms are synced after every step, so they end at the last step's pose; on a
            // frame with no step they keep last frame's values.
            for (entity in bodiesQueue) {
                val tfm = tm[entity]
                val bodyComp = bm[entity]
                // body!! throws if the component has no body yet.
                val position = bodyComp.body!!.position

                tfm.pos.x = position.x
                tfm.pos.y = position.y

                tfm.rotation = bodyComp.body!!.angle
            }


        }
        bodiesQueue.clear()
    }

    override fun processEntity(entity: Entity, deltaTime: Float) {
        bodiesQueue.add(entity)
    }

}
