/*
 * Handles each moving ball's begin-contact fixtures. Wall fixtures are identified by String user
 * data and either reflect the ball's velocity or, for the bottom wall, park it. Block entities
 * lose one point and bounce the ball. Point entities trigger engine.ball(world) and are marked for
 * deletion. Removal is requested by adding DisposableComponent, which DeleteEntitySystem acts on
 * later. Removing MoveComponent takes the ball out of this system's family.
 */
package com.Galdaza.system

import com.Galdaza.component.BallComponent
import com.Galdaza.component.BlockComponent
import com.Galdaza.component.MoveComponent
import com.Galdaza.component.PointComponent
import com.Galdaza.component.box2d.B2BodyComponent
import com.Galdaza.component.box2d.CollisionComponent
import com.Galdaza.component.render.DisposableComponent
import com.Galdaza.component.ui.LabelComponent
import com.Galdaza.game.GameConstant
import com.badlogic.ashley.core.ComponentMapper
import com.badlogic.ashley.core.Entity
import com.badlogic.ashley.systems.IteratingSystem
import com.badlogic.gdx.physics.box2d.World
import ktx.ashley.allOf
import ktx.ashley.create
import net.zenrivel.tapracing.component.ball

class BallMoveControllSystem(val world: World) : IteratingSystem(
        allOf(BallComponent::class, B2BodyComponent::class,
        CollisionComponent::class, MoveComponent::class).get()) {
    private val ballMapper  = ComponentMapper.getFor(BallComponent::class.java)
    private val bodyMapper  = ComponentMapper.getFor(B2BodyComponent::class.java)
    private val collMapper  = ComponentMapper.getFor(CollisionComponent::class.java)
    private val moveMapper  = ComponentMapper.getFor(MoveComponent::class.java)

    override fun processEntity(entity: Entity, deltaTime: Float) {
        val ballComp = ballMapper.get(entity)
        val bodyComp = bodyMapper.get(entity)
        val collComp = collMapper.get(entity)
        val moveComp = moveMapper.get(entity)

        // Walks the fixtures listed in the ball's beginCollisionEntity.
        for (beginCollisionFixture in collComp.beginCollisionEntity) {
            // Fixtures whose body user data is not an Entity are skipped entirely.
            if (beginCollisionFixture.body.userData is Entity) {
                val beginCollisionEntity = beginCollisionFixture.body.userData as Entity
                val userData = beginCollisionFixture.userData
                // Walls are recognised by the fixture's own user data, not the body's.
                if(userData is String){
                    // Side walls negate only the x velocity, for example (30, 20) becomes (-30,
                    // 20).
                    if(userData == GameConstant.LEFT_WALL || userData == GameConstant.RIGHT_WALL) bodyComp.body!!.setLinearVelocity(
                            -1*bodyComp.body!!.linearVelocity.x,bodyComp.body!!.linearVelocity.y)

                    // The top wall negates only the y velocity.
                    if(userData == GameConstant.TOP_WALL)  bodyComp.body!!.setLinearVelocity(
                            bodyComp.body!!.linearVelocity.x,-1 * bodyComp.body!!.linearVelocity.y)

                    // At the bottom the ball is moved to (210, 130) divided by
                    // DIFFERENT_SCREEN_WITH_GAME_SCREEN and stopped. Removing MoveComponent drops
                    // it from this system and makes the count label include it.
                    if(userData == GameConstant.BOTTOM_WALL) {
                        bodyComp.body!!.setTransform(210f / GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN,
                                130f / GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN, 0f)
                        bodyComp.body!!.setLinearVelocity(0f,0f)
                        entity.remove(MoveComponent::class.java)
                    }
                }

                if(beginCollisionEntity.getComponent(BlockComponent::class.java) != null){
                    val lblComp = beginCollisionEntity.getComponent(LabelComponent::class.java)!!
                    val blockComp = beginCollisionEntity.getComponent(BlockComponent::class.java)!!
                    val blockBodyComp = beginCollisionEntity.getComponent(B2BodyComponent::class.java)!!
                    // Each contact costs the block one point, and the label shows the new value.
                    --blockComp.value
                    lblComp.label.setText(blockComp.value.toString())
                    // At zero or below the block is handed to DeleteEntitySystem.
                    if(blockComp.value <= 0) beginCollisionEntity.add(engine.create<DisposableComponent>())

                    // If the ball's center lies within 4 units of the block's center on x, the y
                    // velocity flips. For a block at (10, 20) and a ball at (12, 25), x = 12 is
                    // inside [6, 14], so vy flips.
                    val minX = blockBodyComp.body!!.position.x - 4.0f
                    val maxX = blockBodyComp.body!!.position.x + 4.0f
                    if(minX <= bodyComp.body!!.position.x && bodyComp.body!!.position.x <= maxX){
                        bodyComp.body!!.setLinearVelocity(
                            bodyComp.body!!.linearVelocity.x,-1 * bodyComp.body!!.linearVelocity.y)
                    }

                    // The same test on y flips x. In the example, y = 25 is outside [16, 24], so
                    // vx is kept. When both tests pass, both components flip.
                    val minY = blockBodyComp.body!!.position.y - 4.0f
                    val maxY = blockBodyComp.body!!.position.y + 4.0f
                    if(minY <= bodyComp.body!!.position.y && bodyComp.body!!.position.y <= maxY){
                        bodyComp.body!!.setLinearVelocity(
                            -1*bodyComp.body!!.linearVelocity.x,bodyComp.body!!.linearVelocity.y)
                    }

                }

                // A point pickup calls engine.ball(world) and then marks itself for deletion.
                if(beginCollisionEntity.getComponent(PointComponent::class.java) != null){
                    engine.ball(world)
                    beginCollisionEntity.add(engine.create<DisposableComponent>())
                }
            }
        }
    }
}
