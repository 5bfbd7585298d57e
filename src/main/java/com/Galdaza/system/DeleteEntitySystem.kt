/*
 * Removes entities flagged with DisposableComponent once their countdown ends. Each frame
 * subtracts deltaTime from timeToDelete. At zero or below, the entity's Box2D body, if it has one,
 * is destroyed, and then its components and the entity itself are removed. For example, 0.1
 * seconds at 0.016 per frame leaves 0.004 after six frames, so removal happens on the seventh.
 */
package com.Galdaza.system

import com.Galdaza.component.box2d.B2BodyComponent
import com.Galdaza.component.render.DisposableComponent
import com.badlogic.ashley.core.ComponentMapper
import com.badlogic.ashley.core.Entity
import com.badlogic.ashley.core.Family
import com.badlogic.ashley.systems.IteratingSystem
import com.badlogic.gdx.physics.box2d.World

class DeleteEntitySystem(val world: World) : IteratingSystem(Family.all(DisposableComponent::class.java).get()){
    private val disposM = ComponentMapper.getFor(DisposableComponent::class.java)
    override fun processEntity(entity : Entity, deltaTime: Float) {
        val disposComponent = disposM.get(entity)
        val disposB2Component = entity.getComponent(B2BodyComponent::class.java)
        disposComponent.timeToDelete -= deltaTime
        if(disposComponent.timeToDelete <= 0f){
            // The body is destroyed while the entity still holds its B2BodyComponent. Entities
            // without a body skip this step.
            if(disposB2Component?.body != null) world.destroyBody(disposB2Component.body)
            entity.removeAll()
            engine.removeEntity(entity)
        }
    }
}
