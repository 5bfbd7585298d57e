/*
 * Ashley engine that runs one round of play. It registers the game's systems against the Box2D
 * world, creates the starting entities, and shifts every block and point down one row on each
 * spawnNewBlockLine call. The level counter lives on gameScreen: each new row raises it by one and
 * passes it to that row's blocks. Ball spawning stays off until spawnBall supplies a launch angle.
 * The round ends through gameScreen.winGame once a block or point drops below the bottom line.
 */
package com.Galdaza.screen.main

import com.Galdaza.component.BlockComponent
import com.Galdaza.component.PointComponent
import com.Galdaza.component.box2d.B2BodyComponent
import com.Galdaza.component.render.InvisibleComponent
import com.Galdaza.game.Brick
import com.Galdaza.game.GameConstant
import com.Galdaza.system.AnimationSystem
import com.Galdaza.system.BallCountLabelControllSystem
import com.Galdaza.system.BallMoveControllSystem
import com.Galdaza.system.BallSpawnSystem
import com.Galdaza.system.DeleteEntitySystem
import com.Galdaza.system.RenderingSystem
import com.Galdaza.system.StateSystem
import com.Galdaza.system.box2d.CollisionControllSystem
import com.Galdaza.system.box2d.PhysicsSystem
import com.badlogic.ashley.core.Entity
import com.badlogic.ashley.core.PooledEngine
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.physics.box2d.World
import ktx.ashley.create
import ktx.ashley.getSystem
import ktx.ashley.oneOf
import net.zenrivel.tapracing.component.ball
import net.zenrivel.tapracing.component.ballCountLabel
import net.zenrivel.tapracing.component.block
import net.zenrivel.tapracing.component.field
import net.zenrivel.tapracing.component.line
import net.zenrivel.tapracing.component.point
import net.zenrivel.tapracing.component.secondLine

class GamePooledEngine(val game: Brick, val world: World,
                       val gameScreen: GameScreen,
                       val gameCamera: OrthographicCamera,
                       val gameBatch: SpriteBatch) : PooledEngine() {
    private var currentState : State = State.RUNNING
    private enum class State {
        PAUSE,
        RUNNING
    }

    /**
     * These are set by createStartEntity; because they are lateinit, reading either one earlier
     * throws.
     */
    lateinit var line: Entity
    lateinit var secondLine: Entity

    var playerBall : Entity? = null
    lateinit var bodyCharacter: B2BodyComponent
    lateinit var character: Entity
    lateinit var lineCreator: Entity

    init {
        addSystem(DeleteEntitySystem(world))
        addSystem(PhysicsSystem(world))
        addSystem(AnimationSystem())
        addSystem(StateSystem())
        addSystem(BallSpawnSystem())
        addSystem(BallMoveControllSystem(world))
        addSystem(BallCountLabelControllSystem())
        addSystem(CollisionControllSystem())
        // This fails with a null-pointer exception if the game has no GUI batch when the engine is
        // built.
        addSystem(RenderingSystem(gameBatch, game.guiBatch!!, gameCamera))
        // The system is registered but paused, so no balls appear until spawnBall turns it on.
        this.getSystem<BallSpawnSystem>().setProcessing(false)
    }

    fun createStartEntity() {
        ballCountLabel()
        // The level is raised before the first row is built, so that row already uses the
        // incremented level.
        gameScreen.level += 1
        createBlockLine(gameScreen.level)
        ball(world)
        field(world)
        line = line(0)
        line.add(create<InvisibleComponent>())
        secondLine = secondLine(0)
        secondLine.add(create<InvisibleComponent>())
    }

    fun spawnBall(startAngle: Float) {
        // A negative angle is mirrored into the upper half-plane
        val degree = startAngle * MathUtils.radDeg
        if(degree < 0) {
            // (180 + degree) / radDeg equals startAngle + pi in radians; for example, -30 degrees
            // becomes 150 degrees, about 2.618. Non-negative angles pass through unchanged, so
            // both branches give the system radians.
            this.getSystem<BallSpawnSystem>().setProcessing(true, (180 + degree) / MathUtils.radDeg)
        } else {
            this.getSystem<BallSpawnSystem>().setProcessing(true, startAngle)
        }
    }

    fun spawnNewBlockLine() {
        // Every block and point must carry a B2BodyComponent with a body, or the !! calls below
        // throw.
        val entities = getEntitiesFor(oneOf(BlockComponent::class, PointComponent::class).get())
        var belowLine = false
        for (entity in entities) {
            val b2b = entity.getComponent(B2BodyComponent::class.java)!!
            // Moves each body down 8 world units, one row, and resets its rotation to 0.
            b2b.body!!.setTransform(b2b.body!!.position.x, b2b.body!!.position.y - 8f, 0f)
            if (b2b.body!!.position.y < GameConstant.bottomLineHeight) {
                belowLine = true
            }
        }
        // However many entities pass the line, the game ends once and no new line comes in.
        if (belowLine) {
            gameScreen.winGame()
            return
        }
        gameScreen.level += 1
        createBlockLine(gameScreen.level)
    }

    // Each of the 5 slots gets a block (30%), a point (20%) or stays empty
    fun createBlockLine(number: Int) {
        // random(0, 100) is inclusive, so each roll takes one of 101 values: 0-29 places a block
        // and 30-49 places a point.
        val rand = Array(5) { MathUtils.random(0, 100)}
        for (i in 0 until 5) {
            if (rand[i] < 30) {
                // The slots sit at x = 5, 13, 21, 29 and 37 on the row y = 67; blocks also receive
                // the level number.
                block(world, Vector2(5 + i * 8f, 67f), number)
            } else if (rand[i] < 50) {
                point(world, Vector2(5 + i * 8f, 67f))
            }
        }
    }

    fun pause() {

    }

    fun resume() {

    }
}
