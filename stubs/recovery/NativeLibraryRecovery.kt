// Stand-in for SoLoader's RecoveryStrategy.
package recovery

import com.facebook.soloader.y_2

interface NativeLibraryRecovery {
    fun recoverMissingLibraries(error: UnsatisfiedLinkError, recoveryStrategies: Array<y_2?>): Boolean
}
