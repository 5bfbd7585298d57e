/*
 * Holds a ball's number, the balls touching it, an optional line entity and a fall flag, and finds
 * the connected group sharing its number by walking neighbour sets.
 */
package com.Galdaza.component

import com.badlogic.ashley.core.Component
import com.badlogic.ashley.core.Entity
import com.badlogic.gdx.utils.Pool

class BallComponent : Component, Pool.Poolable {
    override fun reset() {
        ballAroundList.clear()
        number = 0
    }

    var number: Int = 0
    var ballAroundList : MutableSet<Entity> = mutableSetOf()
    var line : Entity? = null
    var fall  = false

    // Recursively collects the neighbouring balls that carry the same number
    fun getBallAround(sameBlockList : MutableSet<Entity>) : MutableSet<Entity>{
        val newList = mutableListOf<Entity>()
        ballAroundList.forEach {
            if (it.getComponent(BallComponent::class.java) != null){
                val component = it.getComponent(BallComponent::class.java)!!
                // Skipping entities already in the set ends recursion on cycles: if A and B touch
                // with equal numbers, A's call adds B, B's call adds A, and A's second call finds
                // nothing new.
                if (component.number == number && !sameBlockList.contains(it))
                    newList.add(it)
            }
        }
        sameBlockList.addAll(newList)
        newList.forEach { entity ->
            val component = entity.getComponent(BallComponent::class.java)!!
            component.getBallAround(sameBlockList).forEach {
                sameBlockList.add(it)
            }
        }
        return sameBlockList
    }
}
