/*
 * Checks the game's rules by calling its systems directly within one render frame instead of
 * waiting for real physics: bounces off walls and blocks, block hits, pickups, the collision and
 * delete systems, the timing of several launched balls, a slow physics frame and stage centring.
 * meet imitates a begin contact by putting a fixture in the ball's begin list, running
 * BallMoveControllSystem once with zero time and clearing the list, so each call checks one
 * contact alone. Every game is started from a fixed seed through Harness.newGame.
 */
package com.Galdaza

import com.Galdaza.Harness.body
import com.Galdaza.Harness.entities
import com.Galdaza.Harness.game
import com.Galdaza.Harness.newGame
import com.Galdaza.Harness.onRender
import com.Galdaza.Harness.open
import com.Galdaza.Harness.waitFor
import com.Galdaza.component.BallComponent
import com.Galdaza.component.MoveComponent
import com.Galdaza.component.ReadyToMoveComponent
import com.Galdaza.component.box2d.B2BodyComponent
import com.Galdaza.component.box2d.CollisionComponent
import com.Galdaza.component.render.DisposableComponent
import com.Galdaza.component.render.TransformComponent
import com.Galdaza.component.ui.LabelComponent
import com.Galdaza.game.GameConstant
import com.Galdaza.screen.main.GameScreen
import com.Galdaza.screen.menu.MenuScreen
import com.Galdaza.system.BallMoveControllSystem
import com.Galdaza.system.DeleteEntitySystem
import com.Galdaza.system.box2d.CollisionControllSystem
import com.Galdaza.system.box2d.PhysicsSystem
import com.badlogic.ashley.core.Engine
import com.badlogic.ashley.core.Entity
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.physics.box2d.Body
import com.badlogic.gdx.physics.box2d.BodyDef
import com.badlogic.gdx.physics.box2d.Fixture
import com.badlogic.gdx.physics.box2d.World
import com.badlogic.gdx.utils.Array
import ktx.ashley.create
import ktx.ashley.getSystem
import net.zenrivel.tapracing.component.ball
import net.zenrivel.tapracing.component.block
import net.zenrivel.tapracing.component.point
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.extension.ExtendWith

@ExtendWith(RunningGame::class)
class GameRulesTest {

    /**
     * Gathers the fixtures of all bodies in the world and returns the first whose user data equals
     * the wall name; first() throws when none matches.
     */
    private fun GameScreen.wall(name: String): Fixture =
        Array<Body>().also { world.getBodies(it) }.flatMap { it.fixtureList }.first { it.userData == name }

    /** Hands the ball a begin contact with the fixture, as B2dContactListener does, and moves it on. */
    private fun GameScreen.meet(ball: Entity, fixture: Fixture): Vector2 {
        val begin = ball.getComponent(CollisionComponent::class.java).beginCollisionEntity
        begin.add(fixture)
        // update(0f) applies the ball rules once without advancing time; the begin list is cleared
        // afterwards so the next meet sees only its own fixture.
        engine.getSystem<BallMoveControllSystem>().update(0f)
        begin.clear()
        // A copy is returned so the value can't change with later calls on the body.
        return ball.body.linearVelocity.cpy()
    }

    /**
     * Adds MoveComponent to the game's one ball so the ball rules treat it as in flight.
     */
    private fun GameScreen.movingBall(): Entity =
        entities(BallComponent::class).single().also { it.add(engine.create<MoveComponent>()) }

    @Test
    fun `the side walls turn x, the top wall turns y and the bottom wall parks the ball`() {
        val screen = newGame(1)
        onRender {
            val ball = screen.movingBall()
            ball.body.setLinearVelocity(10f, 20f)
            // The left wall flips x, turning (10, 20) into (-10, 20); the right wall flips it
            // back, then the top wall flips y.
            assertEquals(Vector2(-10f, 20f), screen.meet(ball, screen.wall(GameConstant.LEFT_WALL)))
            assertEquals(Vector2(10f, 20f), screen.meet(ball, screen.wall(GameConstant.RIGHT_WALL)))
            assertEquals(Vector2(10f, -20f), screen.meet(ball, screen.wall(GameConstant.TOP_WALL)))
            // The ball is placed at (30, 14) before touching the bottom wall; the rule stops it,
            // moves it to (21, 13), the start spot seen after a launch, and removes MoveComponent.
            ball.body.setTransform(30f, 14f, 0f)
            assertEquals(Vector2(0f, 0f), screen.meet(ball, screen.wall(GameConstant.BOTTOM_WALL)))
            assertEquals(Vector2(21f, 13f), ball.body.position)
            assertNull(ball.getComponent(MoveComponent::class.java))
        }
    }

    @Test
    fun `a block hit from above or below turns y, from the side x, and each hit takes one off`() {
        val screen = newGame(1)
        onRender {
            val ball = screen.movingBall()
            // A three-hit block at (21, 40); hitFrom places the ball and resets its velocity to
            // (5, 30) before every contact, so each result depends only on the side hit.
            val block = screen.engine.block(screen.world, Vector2(21f, 40f), 3)
            fun hitFrom(x: Float, y: Float): Vector2 {
                ball.body.setTransform(x, y, 0f)
                ball.body.setLinearVelocity(5f, 30f)
                return screen.meet(ball, block.body.fixtureList.first())
            }
            val label = block.getComponent(LabelComponent::class.java).label
            // From just below, at (21.5, 35), y flips to -30 and the label drops from 3 to 2.
            assertEquals(Vector2(5f, -30f), hitFrom(21.5f, 35f))
            assertEquals("2", label.text.toString())
            // From the left, at (16, 40.5), x flips to -5; with one hit left the block has no
            // DisposableComponent yet.
            assertEquals(Vector2(-5f, 30f), hitFrom(16f, 40.5f))
            assertNull(block.getComponent(DisposableComponent::class.java))
            // From above and to the right, at (24, 43), both signs flip, the count reaches 0 and
            // the block receives DisposableComponent, which marks it for the delete system.
            assertEquals(Vector2(-5f, -30f), hitFrom(24f, 43f))
            assertEquals("0", label.text.toString())
            assertNotNull(block.getComponent(DisposableComponent::class.java))
        }
    }

    @Test
    fun `a pickup adds a ball and goes`() {
        val screen = newGame(1)
        onRender {
            val ball = screen.movingBall()
            val pickup = screen.engine.point(screen.world, Vector2(21f, 30f))
            // After the contact there are two ball entities and the pickup carries
            // DisposableComponent.
            screen.meet(ball, pickup.body.fixtureList.first())
            assertEquals(2, screen.entities(BallComponent::class).size)
            assertNotNull(pickup.getComponent(DisposableComponent::class.java))
        }
    }

    @Test
    fun `the collision system keeps the begun contacts and clears the begin and end lists`() {
        val screen = newGame(1)
        onRender {
            val collision = screen.entities(BallComponent::class).single().getComponent(CollisionComponent::class.java)
            val left = screen.wall(GameConstant.LEFT_WALL)
            // Cleared first so only the contacts added here are in play.
            collision.collisionEntity.clear()
            collision.beginCollisionEntity.add(left)
            collision.endCollisionEntity.add(screen.wall(GameConstant.TOP_WALL))
            // After one update collisionEntity holds just the left wall from the begin list, the
            // top wall from the end list is not in it, and both lists are empty.
            screen.engine.getSystem<CollisionControllSystem>().update(0f)
            assertEquals(listOf(left), collision.collisionEntity)
            assertTrue(collision.beginCollisionEntity.isEmpty() && collision.endCollisionEntity.isEmpty())
        }
    }

    @Test
    fun `the delete system waits out the delay, then destroys the body with the entity`() {
        val screen = newGame(1)
        onRender {
            val pickup = screen.engine.point(screen.world, Vector2(21f, 30f))
            // The pickup waits 0.15 s before deletion.
            pickup.add(screen.engine.create<DisposableComponent>().apply { timeToDelete = 0.15f })
            val bodies = screen.world.bodyCount
            val delete = screen.engine.getSystem<DeleteEntitySystem>()
            // After 0.1 s the body is still there; after 0.2 s in total, past the delay, the body
            // is gone from the world and the entity from the engine.
            delete.update(0.1f)
            assertEquals(bodies, screen.world.bodyCount)
            delete.update(0.1f)
            assertEquals(bodies - 1, screen.world.bodyCount)
            assertFalse(pickup in screen.engine.entities)
        }
    }

    @Test
    fun `the balls leave one per half second at the mirrored angle of a drag to the left`() {
        val screen = newGame(1)
        onRender {
            // A second ball is added so the gap between two launches can be timed.
            screen.engine.ball(screen.world)
            val input = Gdx.input.inputProcessor
            // The drag goes 100 px left and 100 px up the screen; both balls are then expected to
            // fly at 2.356 rad, which is 135 degrees.
            input.touchDown(210, 700, 0, 0)
            input.touchDragged(110, 600, 0)
            input.touchUp(110, 600, 0, 0)
        }
        // Counts balls that have been told to go but have not left yet.
        fun ready() = screen.entities(ReadyToMoveComponent::class).size
        waitFor("the first ball") { ready() == 1 }
        // Timing starts once only one ball is waiting, so the measured gap runs to the release of
        // the second.
        val first = System.nanoTime()
        waitFor("the second ball") { ready() == 0 }
        // The half-second gap is allowed 0.15 s either way for frame timing.
        assertEquals(0.5, (System.nanoTime() - first) / 1e9, 0.15)
        onRender {
            for (ball in screen.entities(BallComponent::class)) assertEquals(2.356f, ball.body.linearVelocity.angleRad(), 0.01f)
        }
    }

    @Test
    fun `a shot is ignored while the balls of the last one are out`() {
        val screen = newGame(1)
        // Two shots in one frame, at 1 rad and at 2 rad; the ball leaves at 1 rad, the first
        // call's value.
        onRender { screen.spawnBalls(1f); screen.spawnBalls(2f) }
        waitFor("the launch") { screen.entities(MoveComponent::class).isNotEmpty() }
        onRender { assertEquals(1f, screen.entities(BallComponent::class).single().body.linearVelocity.angleRad(), 0.01f) }
    }

    @Test
    fun `a slow frame runs every physics step that it holds and copies the body to the transform`() {
        onRender {
            // A world with no gravity and a body moving 60 units per second along x, built outside
            // any game screen.
            val world = World(Vector2(0f, 0f), false)
            val body = world.createBody(BodyDef().apply { type = BodyDef.BodyType.DynamicBody; linearVelocity.set(60f, 0f) })
            val entity = Entity().add(B2BodyComponent().also { it.body = body }).add(TransformComponent())
            Engine().apply { addSystem(PhysicsSystem(world)); addEntity(entity) }.update(0.06f)
            // The world is disposed before the transform is read, which PhysicsSystem already
            // wrote during the update.
            world.dispose()
            // One 1/60 s step moves the body 1 unit; 0.06 s holds at least three.
            assertTrue(entity.getComponent(TransformComponent::class.java).pos.x > 2.9f)
        }
    }

    @Test
    fun `centerStage widens the stage on a wide window and heightens it on a tall one`() {
        val screen = open { MenuScreen(game) }
        fun resize(width: Int, height: Int) {
            // The size is polled until Gdx.graphics reports it, before the stage is centred.
            onRender { Gdx.graphics.setWindowedMode(width, height) }
            waitFor("the window size") { Gdx.graphics.width == width && Gdx.graphics.height == height }
        }
        try {
            resize(500, 840)
            // 500 by 840 is wider than the 420 by 840 stage, so width grows to 500 and the start
            // moves left by half of the extra 80, to -40; at 400 by 900 the width stays 420,
            // height becomes 420 * 900 / 400 = 945, and the start moves down by half of the extra
            // 105, to -52.5.
            onRender { screen.centerStage(); assertEquals(listOf(Vector2(500f, 840f), Vector2(-40f, 0f)), listOf(screen.stageBounds, screen.startPosition)) }
            resize(400, 900)
            onRender { screen.centerStage(); assertEquals(listOf(Vector2(420f, 945f), Vector2(0f, -52.5f)), listOf(screen.stageBounds, screen.startPosition)) }
        } finally {
            // Restores the 420 by 840 window so later tests see the usual layout.
            resize(420, 840)
        }
    }
}
