/*
 * Draws every entity that has a transform, texture and bounds and is not marked invisible.
 * Ashley's iteration only queues each matching entity through processEntity. Then update sorts the
 * queue by z and draws each entity centred on its transform position with the game batch under the
 * camera's projection. For entities with a label it switches briefly to the GUI batch. The queue
 * is cleared at the end, so each frame rebuilds it.
 */
package com.Galdaza.system

import com.Galdaza.component.render.BoundsComponent
import com.Galdaza.component.render.DrawLimitComponent
import com.Galdaza.component.render.InvisibleComponent
import com.Galdaza.component.render.TextureComponent
import com.Galdaza.component.render.TransformComponent
import com.Galdaza.component.ui.LabelComponent
import com.Galdaza.game.GameConstant
import com.badlogic.ashley.core.ComponentMapper
import com.badlogic.ashley.core.Entity
import com.badlogic.ashley.core.Family
import com.badlogic.ashley.systems.IteratingSystem
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.math.MathUtils
import kotlin.math.sign

/**
 * The caller supplies the two batches and the camera; the camera's combined matrix is pushed to
 * the game batch each frame, while the GUI batch's projection is not set in this class.
 */
class RenderingSystem(
    val gameBatch: SpriteBatch,
    val guiBatch: SpriteBatch,
    val camera: OrthographicCamera
) :
    IteratingSystem(
        Family.all(
            TransformComponent::class.java,
            TextureComponent::class.java,
            BoundsComponent::class.java
        ).exclude(
            InvisibleComponent::class.java
        ).get()
    ) {

    private val tm: ComponentMapper<TextureComponent> =
        ComponentMapper.getFor(TextureComponent::class.java)
    private val transformM: ComponentMapper<TransformComponent> =
        ComponentMapper.getFor(TransformComponent::class.java)
    private val boundsM: ComponentMapper<BoundsComponent> =
        ComponentMapper.getFor(BoundsComponent::class.java)
    private val limitM: ComponentMapper<DrawLimitComponent> =
        ComponentMapper.getFor(DrawLimitComponent::class.java)
    private val labelM: ComponentMapper<LabelComponent> =
        ComponentMapper.getFor(LabelComponent::class.java)

    /**
     * Holds this frame's matching entities between the iteration in super.update and the drawing
     * loop; it is emptied at the end of update.
     */
    private val renderQueue = com.badlogic.gdx.utils.Array<Entity>()
    // Sorts entities by descending z so that the nearest are drawn last
    private val comparator = Comparator<Entity> { a, b  ->
        sign(transformM.get(b).pos.z - transformM.get(a).pos.z).toInt()
    }

    companion object {
        const val FRUSTUM_WIDTH = 10.0f
        const val FRUSTUM_HEIGHT = 15.0f

        /**
         * Equals 1, so the transform scale reaches the batch unchanged.
         */
        const val PIXELS_TO_METRES = 1.0f / 1.0f
    }

    override fun update(deltaTime: Float) {
        // Runs Ashley's iteration, which only fills renderQueue through processEntity; nothing is
        // drawn there.
        super.update(deltaTime)
        // With z values 3 and 1 the comparator returns sign(1 - 3) = -1, so the z = 3 entity comes
        // first and the z = 1 one is drawn over it.
        renderQueue.sort(comparator)
        // Recomputes the camera matrices before they are copied to the batch, so camera moves or
        // zoom changes made this frame apply now.
        camera.update()
        gameBatch.projectionMatrix = camera.combined
        gameBatch.begin()
        for (entity in renderQueue) {
            val texture: TextureComponent = tm.get(entity)
            val boundsComp: BoundsComponent = boundsM.get(entity)
            val limit = limitM.get(entity)
            val labelComponent = entity.getComponent(LabelComponent::class.java)
            val transform: TransformComponent = transformM.get(entity)
            val width: Float = boundsComp.bounds.width
            val height: Float = boundsComp.bounds.height
            val originX = width * 0.5f
            val originY = height * 0.5f
            // An entity with a draw limit is drawn only while its position lies inside the limit
            // rectangle, edges included: with x = 0 and width = 10, pos.x = 10 is drawn and pos.x
            // = 10.5 is skipped, and its label is skipped too.
            if (limit != null) {
                if (limit.x > transform.pos.x || limit.y > transform.pos.y
                    || limit.width + limit.x < transform.pos.x ||
                    limit.height + limit.y < transform.pos.y) {
                    continue
                }
            }

            val textureRegion = texture.region
            // A null region draws no sprite, but the label, if any, is still drawn.
            if (textureRegion != null) {
                // The transform position is the sprite's centre: with width 2 and pos.x 5 the left
                // edge is 4, and the half-size origin makes scaling and rotation pivot on that
                // centre. Rotation is kept in radians and converted because SpriteBatch.draw takes
                // degrees.
                gameBatch.draw(
                    textureRegion,
                    transform.pos.x - originX,
                    transform.pos.y - originY,
                    originX, originY,
                    width, height,
                    transform.scale.x * PIXELS_TO_METRES,
                    transform.scale.y * PIXELS_TO_METRES,
                    transform.rotation * MathUtils.radiansToDegrees
                )
            }

            if (labelComponent != null) {
                // The game batch is ended before the GUI batch begins so that only one batch draws
                // at a time, and it is reopened afterwards for the remaining entities; each
                // labelled entity therefore costs an extra flush.
                gameBatch.end()
                guiBatch.begin()
                // Game coordinates are scaled by GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN
                // into GUI coordinates, shifted by the label's offset, then moved back by half the
                // label's preferred size so the label is centred on that point.
                labelComponent.label.setPosition(
                    transform.pos.x * GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN + labelComponent.offPos.x - labelComponent.label.prefWidth / 2,
                    transform.pos.y * GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN + labelComponent.offPos.y - labelComponent.label.prefHeight / 2
                )
                labelComponent.label.draw(guiBatch, 1f)
                guiBatch.end()
                gameBatch.begin()
            }

        }
        gameBatch.end()
        // Empties the queue so the next frame starts fresh and entities removed in the meantime
        // are not drawn.
        renderQueue.clear()
    }

    /**
     * Only queues the entity; drawing waits until every entity is collected and sorted.
     */
    public override fun processEntity(entity: Entity, deltaTime: Float) {
        renderQueue.add(entity)
    }
}
