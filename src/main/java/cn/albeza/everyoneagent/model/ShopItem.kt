/*
 * Holds one shop entry's icon resource id and name, which only the constructors set.
 */
package cn.albeza.everyoneagent.model

/**
 * 商城模块的条目Item
 *
 */

class ShopItem {
    var icon: Int = 0
        private set
    var name: String? = null
        private set

    constructor() {}

    constructor(name: String, icon: Int) {
        this.name = name
        this.icon = icon
    }
}
