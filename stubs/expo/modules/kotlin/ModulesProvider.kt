// Stand-in for Expo's ModulesProvider (2.x): the generated list of the app's module classes.
package expo.modules.kotlin

import expo.modules.kotlin.modules.Module

interface ModulesProvider {
    fun getModulesList(): List<Class<out Module>>
}
