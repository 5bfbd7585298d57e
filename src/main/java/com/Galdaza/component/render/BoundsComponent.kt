/*
 * Gives an entity one Rectangle whose fields are mutated in place.
 */
package com.Galdaza.component.render

import com.badlogic.ashley.core.Component
import com.badlogic.gdx.math.Rectangle

class BoundsComponent : Component {
    val bounds = Rectangle()
}
