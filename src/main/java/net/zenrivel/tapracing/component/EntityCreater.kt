/*
 * Builds the game's Ashley entities as Engine extension functions; ktx's entity builder creates
 * each entity, attaches its components and adds it to the engine. Every entity gets transform,
 * bounds and texture components; ball, point, block and field also get a Box2D body created in the
 * given World and stored in B2BodyComponent. Most sizes and positions are screen units divided by
 * GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN to get world units, but point and ballCountLabel
 * use raw numbers. Each body's userData is its entity, so contact handling can map a body back to
 * its entity, and each fixture's userData string names its role. Box2D does not allow body
 * creation while the world is stepping, so the body-building functions should run outside contact
 * callbacks.
 */
package net.zenrivel.tapracing.component

import com.Galdaza.assets.Assets
import com.Galdaza.component.BallComponent
import com.Galdaza.component.BallCountLabelComponent
import com.Galdaza.component.BlockComponent
import com.Galdaza.component.LineComponent
import com.Galdaza.component.PointComponent
import com.Galdaza.component.box2d.B2BodyComponent
import com.Galdaza.component.box2d.CollisionComponent
import com.Galdaza.component.render.BoundsComponent
import com.Galdaza.component.render.TextureComponent
import com.Galdaza.component.render.TransformComponent
import com.Galdaza.component.ui.LabelComponent
import com.Galdaza.game.GameConstant
import com.badlogic.ashley.core.Engine
import com.badlogic.ashley.core.Entity
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.physics.box2d.BodyDef
import com.badlogic.gdx.physics.box2d.World

import ktx.ashley.entity
import ktx.ashley.with
import ktx.box2d.body
import ktx.box2d.box
import ktx.box2d.circle
import ktx.box2d.polygon

/**
 * Creates the ball as a dynamic body whose circle radius of 15 screen units is half the 30-unit
 * bounds, so the fixture matches the sprite. Its start point of 210, 130 screen units is written
 * to both the transform and the body and must be changed in both places.
 */
fun Engine.ball(world: World): Entity {
    return entity {
        with<TransformComponent> {
            pos.set(210f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN, 130f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN, -10f)
        }
        with<BoundsComponent> {
            bounds.set(0f, 0f, 30f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN, 30f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN)
        }
        with<TextureComponent> {
            region = Assets.assetGUI.ball
        }
        with<BallComponent> {  }
        with<CollisionComponent> {  }
        with<B2BodyComponent> {
            world.body(BodyDef.BodyType.DynamicBody) {
                position.set(210f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN, 130f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN)
                // Inside the body builder, `this` is the body definition, so the label reaches
                // back to the entity under construction.
                userData = this@entity.entity
                fixedRotation = true
                circle (radius = 15f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN) {
                    // Box2D lets two fixtures touch only if each one's mask ANDed with the other's
                    // category is non-zero. Every fixture here uses category 4 and mask 7 (bits 1,
                    // 2 and 4), and 7 AND 4 = 4, so all of these fixtures pass the filter with one
                    // another.
                    filter.maskBits = 7
                    filter.categoryBits = 4
                    // As a sensor, the ball reports contacts but gets no collision response, so
                    // walls and blocks do not push it back.
                    isSensor = true
                    userData = "BodySensor"
                }
                // With gravity scale zero, world gravity never moves the ball.
                gravityScale = 0f
                // Keeping the body awake means contacts are still updated while it rests.
                allowSleep = false
            }.apply {
                // In apply, `this` is the new Body; the assignment goes to the enclosing
                // B2BodyComponent's body field.
                body = this
            }
        }
    }
}

/**
 * Creates a static pickup at the caller's position. Its 6x6 bounds and radius 3 are not divided by
 * the screen factor, unlike the ball's sizes.
 */
fun Engine.point(world: World, position: Vector2): Entity {
    return entity {
        with<TransformComponent> {
            pos.set(position, -10f)
        }
        with<BoundsComponent> {
            bounds.set(0f, 0f, 6f, 6f)
        }
        with<TextureComponent> {
            region = Assets.assetGUI.addBall
        }
        with<PointComponent> {  }
        with<CollisionComponent> {  }
        with<B2BodyComponent> {
            world.body(BodyDef.BodyType.StaticBody) {
                // The explicit receiver is required. A bare `position` here would resolve to the
                // function parameter, not the body definition's field, so set would copy the
                // vector onto itself.
                this.position.set(position)
                userData = this@entity.entity
                fixedRotation = true
                circle (radius = 3f) {
                    filter.maskBits = 7
                    filter.categoryBits = 4
                    isSensor = true
                    userData = "BodySensor"
                }
                gravityScale = 0f
                allowSleep = false
            }.apply {
                body = this
            }
        }
    }
}

/**
 * Creates a static 80x80 block holding a numeric value. Its box fixture is not a sensor, unlike
 * the ball's and point's fixtures.
 */
fun Engine.block(world: World, position: Vector2, value: Int) : Entity {
    return  entity {
        with<TransformComponent> {
            pos.set(position, -10f)
        }
        with<BoundsComponent> {
            bounds.set(0f, 0f, 80f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN, 80f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN)
        }
        with<TextureComponent> {
            region = Assets.assetGUI.buttonOpen
        }
        with<BlockComponent> {
            // The explicit receiver sets the component field; a bare name would refer to the
            // parameter.
            this.value = value
        }
        with<LabelComponent> {
            // The label shows the value as it was when the block was created.
            label.setText("$value")
            offPos.y = 40f
        }
        with<CollisionComponent> {  }
        with<B2BodyComponent> {
            world.body(BodyDef.BodyType.StaticBody) {
                this.position.set(position)
                userData = this@entity.entity
                fixedRotation = true

                // The ktx box takes full width and height, so the fixture covers the same 80x80
                // area as the bounds.
                box(width = 80f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN, height = 80f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN) {
                    filter.maskBits = 7
                    filter.categoryBits = 4
                    userData = "BodySensor"
                }
                gravityScale = 0f
                allowSleep = false
            }.apply {
                body = this
            }
        }
    }
}

/**
 * Creates a drawable line with no physics body, so it needs no World. It differs from secondLine
 * only in its texture.
 */
fun Engine.line(lineNumber: Int) : Entity {
    return entity {
        with<TransformComponent> {
            pos.set(210f / GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN, 210f / GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN, -10f)
        }
        with<BoundsComponent> {
            bounds.set(0f, 0f, 100f / GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN, 10f / GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN)
        }
        with<TextureComponent> {
            region = Assets.assetGUI.line
        }
        with<LineComponent> {
            this.lineNumber = lineNumber
        }
    }
}

/**
 * Matches line in position, bounds and LineComponent, and uses the secondLine texture.
 */
fun Engine.secondLine(lineNumber: Int) : Entity {
    return entity {
        with<TransformComponent> {
            pos.set(210f / GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN, 210f / GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN, -10f)
        }
        with<BoundsComponent> {
            bounds.set(0f, 0f, 100f / GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN, 10f / GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN)
        }
        with<TextureComponent> {
            region = Assets.assetGUI.secondLine
        }
        with<LineComponent> {
            this.lineNumber = lineNumber
        }
    }
}

/**
 * Creates the play area as one static body at its centre of 210, 420 screen units, with four wall
 * fixtures around the 420x600 bounds.
 */
fun Engine.field(world: World) : Entity {
    return entity {
        with<TransformComponent> {
            pos.set((210f / GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN), 420f / GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN, 0f)
        }
        with<BoundsComponent> {
            bounds.set(0f, 0f, 420f / GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN, 600f / GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN)
        }
        with<TextureComponent> {
            region = Assets.assetGUI.playWindow
        }
        with<CollisionComponent> {  }
        with<B2BodyComponent> {
            world.body(BodyDef.BodyType.StaticBody) {
                // Wall vertices below are local to this position. They span x from -210 to 210 and
                // y from -300 to 300, which is half of 420 by 600 each way.
                position.set((210f / GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN), 420f / GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN)
                userData = this@entity.entity
                fixedRotation = false

                // left wall
                polygon (
                    vertices = arrayOf(
                        Vector2(-210f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN, 300f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN),
                        Vector2(-200f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN, 300f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN),
                        Vector2(-200f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN,-300f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN),
                        Vector2(-210f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN,-300f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN)
                    )
                ) {
                    // Each wall is a 10-unit solid strip inside the edge; for example, the left
                    // wall runs from x -210 to -200 over the full height. Its GameConstant
                    // userData lets contact code tell the four walls apart.
                    filter.maskBits = 7
                    filter.categoryBits = 4
                    userData = GameConstant.LEFT_WALL
                }

                // right wall
                polygon (
                    vertices = arrayOf(
                        Vector2(210f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN, 300f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN),
                        Vector2(200f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN, 300f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN),
                        Vector2(200f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN,-300f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN),
                        Vector2(210f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN,-300f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN)
                    )
                ) {
                    // The right wall mirrors the left, covering x 200 to 210.
                    filter.maskBits = 7
                    filter.categoryBits = 4
                    userData = GameConstant.RIGHT_WALL
                }

                // top wall
                polygon (
                    vertices = arrayOf(
                        Vector2(-210f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN, 300f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN),
                        Vector2(-210f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN, 290f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN),
                        Vector2( 210f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN, 290f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN),
                        Vector2( 210f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN, 300f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN)
                    )
                ) {
                    // The top wall covers y 290 to 300 across the full width, overlapping the side
                    // walls at the corners.
                    filter.maskBits = 7
                    filter.categoryBits = 4
                    userData = GameConstant.TOP_WALL
                }

                // bottom wall
                polygon (
                    vertices = arrayOf(
                        Vector2(-210f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN,-300f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN),
                        Vector2(-210f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN,-290f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN),
                        Vector2( 210f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN,-290f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN),
                        Vector2( 210f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN,-300f/GameConstant.DIFFERENT_SCREEN_WITH_GAME_SCREEN)
                    )
                ) {
                    // The bottom wall covers y -300 to -290.
                    filter.maskBits = 7
                    filter.categoryBits = 4
                    userData = GameConstant.BOTTOM_WALL
                }
                gravityScale = 0f
                allowSleep = false
            }.apply {
                body = this
            }
        }
    }
}

/**
 * Creates the ball-count display with default label, texture and marker components and no body.
 * Its position 21, 13 and its 6x6 bounds are raw numbers, not divided by the screen factor.
 */
fun Engine.ballCountLabel() : Entity {
    return entity {
        with<TransformComponent> {
            pos.set(21f, 13f, -10f)
        }
        with<BoundsComponent> {
            bounds.set(0f, 0f, 6f, 6f)
        }
        with<TextureComponent> {  }
        with<LabelComponent> {  }
        with<BallCountLabelComponent> {  }
    }
}
