/*
 * Holds the fixed name string for the Mtop data source.
 */
package app.cache.mtop

object MtopDataSourceTag {

    const val NAME = "MtopDataSource"

}
