/*
 * Drives frame animation for every entity that has texture, animation and state components. Each
 * update selects the animation stored under the entity's current state, copies the key frame for
 * the state's elapsed time into the texture component, and then advances that time. Whatever draws
 * the texture region therefore shows the animation frame.
 */
package com.Galdaza.system

import com.Galdaza.component.render.AnimationComponent
import com.Galdaza.component.render.StateComponent
import com.Galdaza.component.render.TextureComponent
import com.badlogic.ashley.core.ComponentMapper
import com.badlogic.ashley.core.Entity
import com.badlogic.ashley.core.Family
import com.badlogic.ashley.systems.IteratingSystem
import com.badlogic.gdx.graphics.g2d.TextureRegion

class AnimationSystem : IteratingSystem(Family.all(TextureComponent::class.java,
        AnimationComponent::class.java,
        StateComponent::class.java).get()) {
    /**
     * Mappers are created once so that each lookup in processEntity avoids searching the entity's
     * components.
     */
    private val tm: ComponentMapper<TextureComponent> = ComponentMapper.getFor<TextureComponent>(TextureComponent::class.java)
    private val am: ComponentMapper<AnimationComponent> = ComponentMapper.getFor<AnimationComponent>(AnimationComponent::class.java)
    private val sm: ComponentMapper<StateComponent> = ComponentMapper.getFor<StateComponent>(StateComponent::class.java)

    override fun processEntity(entity: Entity, deltaTime: Float) {
        val texture : TextureComponent = tm.get(entity)
        val animation : AnimationComponent = am.get(entity)
        val state : StateComponent = sm.get(entity)


        // Animation
        val animationFrame : TextureRegion = animation.animations.get(state.get()).getKeyFrame(state.time) as TextureRegion

        texture.region = animationFrame
        // Time is only added to here, so the playback position keeps growing across frames.
        state.time += deltaTime
    }
}
