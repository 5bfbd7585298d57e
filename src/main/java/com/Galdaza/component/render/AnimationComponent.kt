/*
 * Holds an entity's animations in an IntMap keyed by integer ids, starting empty.
 */
package com.Galdaza.component.render

import com.badlogic.ashley.core.Component
import com.badlogic.gdx.graphics.g2d.Animation
import com.badlogic.gdx.utils.IntMap

class AnimationComponent : Component {
    var animations: IntMap<Animation<*>> = IntMap()
}
