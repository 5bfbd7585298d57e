/*
 * Turns a touch-and-drag gesture into an aiming angle, draws two guide lines from it and launches
 * balls when the touch ends. touchDown stores the start point in world units, touchDragged
 * recomputes the angle and moves the engine's line and secondLine entities on every move, and
 * touchUp hides the drag line and passes the last angle to the game screen. Every handler returns
 * false, so events stay unconsumed.
 */
package com.Galdaza.game

import com.Galdaza.assets.Assets
import com.Galdaza.component.render.BoundsComponent
import com.Galdaza.component.render.InvisibleComponent
import com.Galdaza.component.render.TransformComponent
import com.Galdaza.game.GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN
import com.Galdaza.game.GameConstant.gameBounds
import com.Galdaza.screen.main.GamePooledEngine
import com.Galdaza.screen.main.GameScreen
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.InputProcessor
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.physics.box2d.World
import ktx.ashley.create
import ktx.math.minus

class GameInputProcessor(val world: World, val engine: GamePooledEngine, val gameScreen: GameScreen, val screenSize: Vector2):InputProcessor{
    /**
     * Null until the first touchDown; touchDragged does nothing before then.
     */
    private var startTouchPosition: Vector2? = null
    /**
     * Never reset, so a tap with no drag passes the previous gesture's angle to spawnBalls.
     */
    private var startAngle: Float = 0f

    override fun touchDown(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        startTouchPosition = clickCoordinateToWorld(Vector2(screenX.toFloat(),screenY.toFloat()))


        return false
    }

    override fun touchUp(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        engine.line.add(engine.create<InvisibleComponent>())
        gameScreen.spawnBalls(startAngle)
        return false
    }

    override fun touchDragged(screenX: Int, screenY: Int, pointer: Int): Boolean {
        val touchPosition = clickCoordinateToWorld(Vector2(screenX.toFloat(),screenY.toFloat()))

        if(startTouchPosition != null) {
            val delta = touchPosition - startTouchPosition!!
            val hypotenuse = kotlin.math.sqrt(delta.x * delta.x + delta.y * delta.y)
            // atan of the slope gives an angle in (-π/2, π/2), so opposite drag directions along
            // one slope give the same angle.
            val angle = MathUtils.atan((delta.y / delta.x))
            startAngle = angle

            /** Line between the touch start and the current touch **/
            val line = engine.line.getComponent(TransformComponent::class.java)
            // Centred on the midpoint and as wide as the drag distance, the rotated line joins the
            // start and current touch.
            line.pos.x = (startTouchPosition!!.x + (touchPosition.x - startTouchPosition!!.x) / 2f)
            line.pos.y = (startTouchPosition!!.y + (touchPosition.y - startTouchPosition!!.y) / 2f)
            line.rotation = angle
            val bound = engine.line.getComponent(BoundsComponent::class.java)
            bound.bounds.width = hypotenuse
            bound.bounds.height = 5 / DIFFERENT_SCREEN_WITH_GAME_SCREEN

            /** Render **/
            var renderSize = 210f / DIFFERENT_SCREEN_WITH_GAME_SCREEN / MathUtils.cos(angle)
            if((MathUtils.sin(angle) * renderSize) > 600f / DIFFERENT_SCREEN_WITH_GAME_SCREEN){
                renderSize = (600f / DIFFERENT_SCREEN_WITH_GAME_SCREEN / MathUtils.sin(angle))
            }else if((MathUtils.sin(angle) * renderSize) < -600 / DIFFERENT_SCREEN_WITH_GAME_SCREEN){
                renderSize = (-600f / DIFFERENT_SCREEN_WITH_GAME_SCREEN / MathUtils.sin(angle))
            }
            renderSize *= 0.98f
            val fakeLine = engine.secondLine.getComponent(TransformComponent::class.java)
            val fakeLineBound = engine.secondLine.getComponent(BoundsComponent::class.java)



            var effectSize: Float = ((MathUtils.sin(angle)) * renderSize) / 2f

            // renderSize is truncated before scaling, so a length of 29.7 gives a region width of
            // 290.
            Assets.assetGUI.secondLine.setRegionWidth(10 * renderSize.toInt())
            fakeLineBound.bounds.width = renderSize
            fakeLine.rotation = angle

            // For a negative angle the rise is negated and the centre moved left of the start, so
            // the line still points upward.
            if(effectSize < 0){
                effectSize *= -1f
                fakeLine.pos.x = 210f / DIFFERENT_SCREEN_WITH_GAME_SCREEN - renderSize * MathUtils.cos(angle) / 2f
            }else {
                fakeLine.pos.x = 210f / DIFFERENT_SCREEN_WITH_GAME_SCREEN + renderSize * MathUtils.cos(angle) / 2f
            }
            fakeLine.pos.y = 120f / DIFFERENT_SCREEN_WITH_GAME_SCREEN + effectSize

            engine.line.remove(InvisibleComponent::class.java)
            engine.secondLine.remove(InvisibleComponent::class.java)
        }


        return false
    }


    override fun touchCancelled(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        return false
    }

    override fun keyTyped(character: Char): Boolean {
        return false
    }

    override fun scrolled(amountX: Float, amountY: Float): Boolean {
        return false
    }

    override fun keyUp(keycode: Int): Boolean {
        return false
    }

    override fun keyDown(keycode: Int): Boolean {
        return false
    }

    override fun mouseMoved(screenX: Int, screenY: Int): Boolean {
        return false
    }

    /**
     * Axis-aligned hit test with pos as centre and bounds as full size, edges excluded: centre
     * (10,10) and bounds (4,4) accept x strictly between 8 and 12.
     */
    private fun checkClickInBound(pos: Vector3, bounds: Vector2, clickCoordinate: Vector2): Boolean{
        return (clickCoordinate.x > pos.x - bounds.x / 2f)
                && (clickCoordinate.y > pos.y - bounds.y / 2f )
                && (clickCoordinate.x < pos.x + bounds.x / 2f )
                && (clickCoordinate.y < pos.y + bounds.y / 2f )
    }
    /**
     * Maps window pixels (y down) to world units (y up), fitting gameBounds to the window height
     * when windowRatio is at least 1, else to its width, and centring the spare area. A mid-width
     * click in the first branch gives x = newCamera.x/2 − (newCamera.x − gameBounds.x)/2 =
     * gameBounds.x/2.
     */
    private fun clickCoordinateToWorld(clickCoordinate: Vector2): Vector2{
        val vector = Vector2()

        /**
         * clickCoordinate -> World
         */

        var windowRatio: Float
        val resultCamera = Vector2(gameBounds.x,gameBounds.y)
        val newCamera = Vector2(resultCamera.x,resultCamera.y)

        // Width is doubled, so the first branch holds unless the window is over twice as tall as
        // wide.
        windowRatio = Gdx.graphics.width *2f / Gdx.graphics.height

        if (windowRatio >= 1f) {
            vector.y = resultCamera.y - clickCoordinate.y / (Gdx.graphics.height / resultCamera.y)
            newCamera.x = (screenSize.x / DIFFERENT_SCREEN_WITH_GAME_SCREEN)
            vector.x = clickCoordinate.x / (Gdx.graphics.width / newCamera.x)
            vector.x -= ((newCamera.x - resultCamera.x) / 2)
        }  else {
            vector.x = clickCoordinate.x / (Gdx.graphics.width / resultCamera.x)
            newCamera.y = (screenSize.y / DIFFERENT_SCREEN_WITH_GAME_SCREEN)
            vector.y = (resultCamera.y - clickCoordinate.y / (Gdx.graphics.height / newCamera.y))
            vector.y += ((newCamera.y - gameBounds.y) / 2f)
        }
        return vector
    }
}
