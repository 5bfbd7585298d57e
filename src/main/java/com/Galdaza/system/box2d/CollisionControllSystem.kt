/*
 * Once per frame, moves every entity recorded as starting a collision into the entity's ongoing
 * collision collection. It then empties both the begin and end lists, so each contact event is
 * handled for a single frame.
 */
package com.Galdaza.system.box2d

import com.Galdaza.component.box2d.CollisionComponent
import com.badlogic.ashley.core.ComponentMapper
import com.badlogic.ashley.core.Entity
import com.badlogic.ashley.systems.IteratingSystem
import ktx.ashley.allOf

class CollisionControllSystem() :
    IteratingSystem(allOf(CollisionComponent::class).get()) {

    private val bm = ComponentMapper.getFor(CollisionComponent::class.java)

    override fun processEntity(entity: Entity, deltaTime: Float) {
        val collision = bm[entity]
        for (collisionEntity in collision.beginCollisionEntity)
            collision.collisionEntity.add(collisionEntity)
        collision.beginCollisionEntity.clear()
        collision.endCollisionEntity.clear()
    }

}
