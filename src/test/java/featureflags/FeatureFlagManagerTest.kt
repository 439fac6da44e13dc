/*
 * Checks that FeatureFlagManager asks its predicates in list order, lets the first one holding a
 * stored value decide, and falls back to the default passed by the caller when no predicate has a
 * value.
 */
package featureflags

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FeatureFlagManagerTest {

    /**
     * A predicate backed by a map: a flag missing from the map gives false from isEnabled and a
     * null override.
     */
    private class StoredFlags(private val values: Map<FeatureFlag, Boolean>) : FeatureFlagPredicate {
        override fun isEnabled(featureFlag: FeatureFlag) = values[featureFlag] == true
        override fun getOverride(featureFlag: FeatureFlag): Boolean? = values[featureFlag]
    }

    @Test
    fun firstStoredValueDecidesAndTheDefaultAppliesWithoutOne() {
        val manager = FeatureFlagManager(
            listOf(
                StoredFlags(mapOf(FeatureFlag.VodPage to false)),
                StoredFlags(mapOf(FeatureFlag.VodPage to true, FeatureFlag.LpvrRecording to true))
            )
        )

        // The first predicate stores false, so VodPage is off even though the second stores true
        // and the default is true.
        assertFalse(manager.isEnabled(FeatureFlag.VodPage, true))
        assertTrue(manager.isEnabled(FeatureFlag.LpvrRecording))
        // No predicate knows HardwarePzuidLogin, so the answer follows the default: true when
        // passed, false when left out.
        assertTrue(manager.isEnabled(FeatureFlag.HardwarePzuidLogin, true))
        assertFalse(manager.isEnabled(FeatureFlag.HardwarePzuidLogin))
    }
}
