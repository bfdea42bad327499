// Stand-in for Expo's AsyncFunctionComponent: one recorded JS function (argument types, body, queue).
package expo.modules.kotlin.functions

import expo.modules.kotlin.Promise

// takesPromise: the body settles the promise itself; otherwise its result resolves it (Unit as null).
class AsyncFunctionComponent(
    val name: String,
    val argTypes: List<Class<*>>,
    val takesPromise: Boolean,
    val body: (Array<out Any?>, Promise) -> Any?,
) {
    var queue = Queues.DEFAULT
        private set

    fun runOnQueue(queue: Queues) = apply { this.queue = queue }
}
