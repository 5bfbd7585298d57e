/*
 * Keeps every ball-count label up to date with how many balls are neither queued for launch nor
 * moving. Each label entity re-queries the engine every frame and writes "X" followed by the
 * count. For example, three such balls show "X 3".
 */
package com.Galdaza.system

import com.Galdaza.component.BallComponent
import com.Galdaza.component.BallCountLabelComponent
import com.Galdaza.component.MoveComponent
import com.Galdaza.component.ReadyToMoveComponent
import com.Galdaza.component.ui.LabelComponent
import com.badlogic.ashley.core.ComponentMapper
import com.badlogic.ashley.core.Entity
import com.badlogic.ashley.systems.IteratingSystem
import ktx.ashley.allOf
import ktx.ashley.exclude

class BallCountLabelControllSystem : IteratingSystem(
        allOf(BallCountLabelComponent::class,LabelComponent::class).get()) {
    
    private val labelMapper = ComponentMapper.getFor(LabelComponent::class.java)

    override fun processEntity(entity: Entity, deltaTime: Float) {
        // Balls that carry neither ReadyToMoveComponent nor MoveComponent are counted, which
        // includes balls that reached the bottom wall.
        val neededMove = engine.getEntitiesFor(allOf(BallComponent::class).
                exclude(ReadyToMoveComponent::class, MoveComponent::class).get())
        val label = labelMapper.get(entity).label
        label.setText("X ${neededMove.size()}")
    }
}
