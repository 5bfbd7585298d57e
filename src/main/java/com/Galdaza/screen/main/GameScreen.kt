/*
 * Runs one level of the brick game around a Box2D world and a pooled entity engine, with play
 * driven by a State value. spawnBalls moves from GAME_RUN to BALL_SPAWN and tags every ball as
 * ready to move. Each renderLogic tick then updates the engine, and once no entity is moving or
 * ready to move it returns to GAME_RUN and adds a new block line. gameOver and winGame both switch
 * to GAMEOVER, which stops engine updates and hands input to a game-over overlay.
 */
package com.Galdaza.screen.main

import com.Galdaza.assets.Assets
import com.Galdaza.component.BallComponent
import com.Galdaza.component.MoveComponent
import com.Galdaza.component.ReadyToMoveComponent
import com.Galdaza.game.B2dContactListener
import com.Galdaza.game.Brick
import com.Galdaza.game.GameConstant
import com.Galdaza.game.GameInputProcessor
import com.Galdaza.game.GameSettings
import com.Galdaza.game.LevelController
import com.Galdaza.game.level.Level
import com.Galdaza.screen.GUIAbstractScreen
import com.Galdaza.screen.overlay.ButtonOverlayScreen
import com.Galdaza.screen.overlay.GameGuiOverlayScreen
import com.Galdaza.screen.overlay.GameOverOverlayScreen
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.InputMultiplexer
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer
import com.badlogic.gdx.physics.box2d.World
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import ktx.ashley.allOf
import ktx.ashley.create
import ktx.ashley.oneOf

class GameScreen(game: Brick, var level: Int) : GUIAbstractScreen(game){
    var img: Texture? = null
    var engine : GamePooledEngine
    private val guiOverlayScreen: GameGuiOverlayScreen
    private val buttonOverlayScreen: ButtonOverlayScreen
    private var stateTime = 0f
    var score: Float = 0f

    val world: World
    private val box2DDebugRenderer: Box2DDebugRenderer
    val levelController : Level

    var fallTime = 0f
    var needFall = false

    private var currentState: State
    var ballComplete = Array(5) { false }
    var playerBallCount: Int

    private lateinit var gameInputProcessor: GameInputProcessor

    enum class State {
        PRE_START,
        GAME_RUN,

        BALL_SPAWN,
        GAME_STOP,
        PAUSE,

        GIFT,
        WIN,
        GAMEOVER
    }

    init {
        // Gravity of -100 on y pulls bodies downward, and the false flag turns off body sleeping,
        // so resting bodies are still simulated on every step.
        world = World(Vector2(0f, -100f), false)
        engine = GamePooledEngine(game, world, this, gameCamera, game.gameBatch!!)
        guiOverlayScreen = GameGuiOverlayScreen(game, this)
        buttonOverlayScreen = ButtonOverlayScreen(game, this)
        box2DDebugRenderer = Box2DDebugRenderer()
        levelController = LevelController.getLevel(level)
        currentState = State.GAME_RUN
        // This reads level before the clamp below, so level 8 gives 8 * 10 = 80 balls.
        playerBallCount = level * 10
        GameSettings.gamePlayed += 1
        world.setContactListener(B2dContactListener())
        guiCamera.position.z = 2f
        gameCamera.position.z = 2f
        // The cap applies only to later reads of level, such as the high-score comparison in
        // winGame.
        if (level > 6) {
            level = 6
        }
    }

    override fun show() {
        centerStage()
        // Created only after centerStage has run, and given this screen's stageBounds.
        gameInputProcessor = GameInputProcessor(world, engine, this, stageBounds)
        addOverlayScreen(guiOverlayScreen)
        addOverlayScreen(buttonOverlayScreen)
        super.show()

        engine.createStartEntity()

        mainTable.center()

        mainTable.background = TextureRegionDrawable(Assets.assetBackground.gameBackground)

        gameCamera.position.x = GameConstant.gameBounds.x / 2f
        gameCamera.position.y = GameConstant.gameBounds.y / 2f

        // Game input is offered first, then the GUI overlay, then the button overlay; a processor
        // that returns true keeps the later ones from seeing the event.
        val inputMultiplexer = InputMultiplexer()
        inputMultiplexer.addProcessor(gameInputProcessor)
        inputMultiplexer.addProcessor(guiOverlayScreen.inputProcessor)
        inputMultiplexer.addProcessor(buttonOverlayScreen.inputProcessor)

        inputProcessor = inputMultiplexer
        Gdx.input.inputProcessor = inputProcessor
    }

    override fun renderLogic(deltaTime: Float){
        super.renderLogic(deltaTime)
        // Once the game is over the engine is no longer updated, which freezes the world and every
        // entity.
        if (currentState == State.GAMEOVER){
            return
        }
        engine.update(deltaTime)

        stateTime += deltaTime
        when(currentState){
            State.BALL_SPAWN ->{
                // The spawn phase ends only when no entity carries MoveComponent or
                // ReadyToMoveComponent; only then does a new block line appear.
                if (engine.getEntitiesFor(
                        oneOf(MoveComponent::class, ReadyToMoveComponent::class).get()
                    ).size() == 0){
                    currentState = State.GAME_RUN
                    engine.spawnNewBlockLine()
                }
            }
            else -> {}
        }
    }

    override fun updateLogic(deltaTime: Float){
        super.updateLogic(deltaTime)
        // The 60-second gameTime counts down only in GAME_RUN, so spawn phases and game over pause
        // it.
        if (currentState == State.GAME_RUN){
            gameTime -= deltaTime
        }
    }

    override fun dispose() {
        super.dispose()
        // Persists GameSettings, including the gamePlayed count raised in init and any highScore
        // set by winGame.
        GameSettings.saveSetting()
    }

    /**
     * A hidden game screen is never shown again, so its world and debug renderer go here, once:
     * when the game ends, KtxGame calls dispose again on every screen still registered.
     */
    override fun hide() {
        super.hide()
        world.dispose()
        box2DDebugRenderer.dispose()
    }

    var gameTime = 60f

    fun addScore(scoreToAdd: Int){
        score += scoreToAdd
    }

    fun spawnBalls(startAngle: Float){
        // Calls outside GAME_RUN are ignored, so a new shot cannot start while balls from the last
        // one are still tagged.
        if (currentState == State.GAME_RUN){
            engine.spawnBall(startAngle)
            currentState = State.BALL_SPAWN

            val gridEntities = engine.getEntitiesFor(
                allOf(
                    BallComponent::class,
                ).get()
            )
            // Tags every BallComponent entity, so renderLogic stays in BALL_SPAWN until all of
            // these tags are gone.
            gridEntities.forEach { entity ->
                entity.add(engine.create<ReadyToMoveComponent>())
            }
        }
    }

    fun gameOver(){
        currentState = State.GAMEOVER
        val gameOverOverlay = GameOverOverlayScreen(game, this)
        gameOverOverlay.show()
        addOverlayScreen(gameOverOverlay)
        // Input now goes to the overlay alone, replacing the multiplexer built in show.
        Gdx.input.inputProcessor = gameOverOverlay.inputProcessor
    }

    fun winGame(){
        currentState = State.GAMEOVER
        // Each leftover ball earns 30 points, so 4 balls left adds 120.
        score += playerBallCount * 30
        val gameOverOverlay = GameOverOverlayScreen(game, this)
        gameOverOverlay.show()
        addOverlayScreen(gameOverOverlay)
        Gdx.input.inputProcessor = gameOverOverlay.inputProcessor
        // highScore stores the highest level won, as a Float, rather than a point total.
        if (level > GameSettings.highScore){
            GameSettings.highScore = level.toFloat()
        }
    }
}
