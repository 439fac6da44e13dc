/*
 * Contract for reading and replacing the current list of features.
 */
package app.features2

import app.features2.model.StaticData

interface FeatureListStore {

    fun getFeatures(): List<StaticData.Feature>

    fun setFeatures(featuresList: List<StaticData.Feature>)

}
