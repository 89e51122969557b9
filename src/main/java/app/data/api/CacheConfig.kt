/*
 * Immutable cache settings produced by CacheConfigBuilder, which starts from mode 2, memory size
 * 0, limit size 10 and no encryption.
 */
package app.data.api

data class CacheConfig private constructor(
    val module: String,
    val mode: Int,
    val memSize: Long,
    val limitSize: Long,
    val isEncrypted: Boolean
) {
    class CacheConfigBuilder {
        private var module: String? = null
        private var mode: Int = 2
        private var memSize: Long = 0
        private var limitSize: Long = 10
        private var encrypted = false

        fun setModule(module: String): CacheConfigBuilder {
            this.module = module
            return this
        }

        fun setLimitSize(limitSize: Long): CacheConfigBuilder {
            this.limitSize = limitSize
            return this
        }

        fun setMemSize(memSize: Long): CacheConfigBuilder {
            this.memSize = memSize
            return this
        }

        /**
         * setModule must be called first, or the !! throws NullPointerException; mode and
         * encryption have no setters, so the builder always passes their starting values.
         */
        fun build(): CacheConfig {
            return CacheConfig(module!!, mode, memSize, limitSize, encrypted)
        }
    }
}
