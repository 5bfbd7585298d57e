/*
 * Runs one Brick game in an LWJGL3 window on a background thread and lets tests act on it:
 * onRender posts a block to the render thread and waits for its result, waitFor polls a condition
 * there, open swaps screens, and the helpers below find actors and click them through the live
 * input processor. start has to run before any other call, since they all need Gdx.app;
 * RunningGame runs it once per test run through JUnit's root store, which also calls close at the
 * end. Preferences go to a local folder that start empties, so savedPrefs reads only what this run
 * wrote.
 */
package com.Galdaza

import com.Galdaza.component.box2d.B2BodyComponent
import com.Galdaza.game.Brick
import com.Galdaza.screen.AbstractScreen
import com.Galdaza.screen.main.GameScreen
import com.Galdaza.screen.menu.MenuScreen
import com.badlogic.ashley.core.Component
import com.badlogic.ashley.core.Entity
import com.badlogic.gdx.Files
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.InputMultiplexer
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Button
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import ktx.app.KtxScreen
import ktx.ashley.allOf
import org.junit.jupiter.api.Assertions.fail
import org.junit.jupiter.api.extension.BeforeAllCallback
import org.junit.jupiter.api.extension.ExtensionContext
import java.io.File
import java.util.Properties
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/** One Brick in an LWJGL3 window for the whole run; every step runs on its render thread. */
object Harness : ExtensionContext.Store.CloseableResource {
    val game = Brick()
    val prefsDir = File("target/test-prefs")
    /** What the first frames showed: the first screen and the text of its loading label. */
    var firstScreen: Any? = null
    var splashText: String? = null
    private var failure: Throwable? = null
    /**
     * The application holds this thread for its whole life, so it runs apart from the test thread;
     * a failure thrown while starting is kept for start to rethrow.
     */
    private val thread = Thread {
        val config = Lwjgl3ApplicationConfiguration()
        config.setWindowedMode(Brick.APPLICATION_WIDTH, Brick.APPLICATION_HEIGHT)
        // Preferences are written as local files under prefsDir, where savedPrefs reads them.
        config.setPreferencesConfig(prefsDir.path + "/", Files.FileType.Local)
        config.disableAudio(true)
        config.setForegroundFPS(60)
        try { Lwjgl3Application(game, config) } catch (e: Throwable) { failure = e }
    }

    fun start() {
        // Emptied before the game starts so no settings left from an earlier run are loaded.
        prefsDir.deleteRecursively()
        thread.start()
        // Polls until Gdx.app is set, rethrowing any start failure, so onRender is never called
        // without an app to post to.
        while (Gdx.app == null) { failure?.let { throw it }; Thread.sleep(1) }
        onRender {
            firstScreen = game.shownScreen
            // Takes the text of the first Label on the splash stage, or null when there is none.
            splashText = (game.shownScreen as AbstractScreen).mainTable.stage.actors
                .filterIsInstance<Label>().firstOrNull()?.text?.toString()
        }
        // The splash is given 30 seconds, twice the default wait.
        waitFor("the menu after the splash", 30.0) { game.shownScreen is MenuScreen }
    }

    override fun close() {
        Gdx.app.exit()
        // Waits up to 20 seconds for the render loop to end.
        thread.join(20000)
    }

    fun <T> onRender(block: () -> T): T {
        val result = CompletableFuture<T>()
        // Anything thrown in the block travels back through the future and is rethrown on the
        // calling thread, so a failed assertion inside the frame fails the test; a block not done
        // within 20 seconds ends in a TimeoutException.
        Gdx.app.postRunnable { try { result.complete(block()) } catch (e: Throwable) { result.completeExceptionally(e) } }
        try { return result.get(20, TimeUnit.SECONDS) } catch (e: ExecutionException) { throw e.cause!! }
    }

    /**
     * Each check is posted to the render thread on its own; between checks the caller sleeps 10
     * ms, and past the deadline the test fails with the description.
     */
    fun waitFor(what: String, seconds: Double = 15.0, condition: () -> Boolean) {
        val end = System.nanoTime() + (seconds * 1e9).toLong()
        while (!onRender(condition)) {
            if (System.nanoTime() > end) fail<Unit>("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    /** Swaps in a new screen the way the game's own buttons do. */
    inline fun <reified T : KtxScreen> open(crossinline make: () -> T): T = onRender {
        // KtxGame keeps one screen per class, so the old screen of type T is removed before a new
        // instance can be added.
        game.removeScreen<T>()
        game.addScreen(make())
        game.setScreen<T>()
        game.shownScreen as T
    }

    /**
     * Seeds MathUtils' random before building the GameScreen, so its first row depends only on the
     * seed.
     */
    fun newGame(seed: Long): GameScreen = open { MathUtils.random.setSeed(seed); GameScreen(game, 0) }

    // The calls below run on the render thread.

    private fun descendants(actor: Actor): List<Actor> =
        listOf(actor) + ((actor as? Group)?.children?.flatMap { descendants(it) } ?: emptyList())

    /** Every actor on the stages that take the input now. */
    fun actors(): List<Actor> {
        val input = Gdx.input.inputProcessor
        // With a multiplexer only its Stage processors count; a single processor is cast to Stage
        // and throws if it is not one.
        val stages = if (input is InputMultiplexer) input.processors.filterIsInstance<Stage>() else listOf(input as Stage)
        return stages.flatMap { descendants(it.root) }
    }

    /**
     * Buttons are matched by the identity of their up image region; first() throws when none
     * matches.
     */
    fun button(region: TextureRegion): Button =
        actors().filterIsInstance<Button>().first { (it.style.up as? TextureRegionDrawable)?.region === region }

    fun labelTexts(): List<String> = actors().filterIsInstance<Label>().map { it.text.toString() }

    /** A touch down and up at the actor's centre, through the game's input processor. */
    fun click(actor: Actor) {
        // Converts the actor's local centre to screen coordinates, with y down, the form the input
        // processor takes.
        val at = actor.localToScreenCoordinates(Vector2(actor.width / 2, actor.height / 2))
        val input = Gdx.input.inputProcessor
        // Pointer 0 and button 0, the left button.
        input.touchDown(at.x.toInt(), at.y.toInt(), 0, 0)
        input.touchUp(at.x.toInt(), at.y.toInt(), 0, 0)
    }

    /**
     * Throws if the entity has no B2BodyComponent or its body is null.
     */
    val Entity.body get() = getComponent(B2BodyComponent::class.java).body!!

    /**
     * Copies into a list the engine's entities that have the given component type.
     */
    fun GameScreen.entities(type: KClass<out Component>): List<Entity> = engine.getEntitiesFor(allOf(type).get()).toList()

    /**
     * Parses the saved preference file as XML properties; it throws when the game has not written
     * the file yet.
     */
    fun savedPrefs(): Properties =
        Properties().apply { File(prefsDir, "BUble3423Bounce").inputStream().use { loadFromXML(it) } }
}

/** Starts the game once for all test classes and ends it after the last. */
class RunningGame : BeforeAllCallback {
    override fun beforeAll(context: ExtensionContext) {
        // getOrComputeIfAbsent in the root store runs start only for the first test class; JUnit
        // closes the stored Harness, a CloseableResource, when the root context ends.
        context.root.getStore(ExtensionContext.Namespace.GLOBAL)
            .getOrComputeIfAbsent(Harness::class.java) { Harness.also { it.start() } }
    }
}
