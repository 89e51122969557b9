/*
 * Keeps one lazily created DinamicHolder so a PelriToOperator can be stored and read elsewhere;
 * operator stays null until assigned.
 */
package app.mall.dinamic

import com.taobao.global.dinamic.ext.engine.PelriToOperator

class DinamicHolder {
    var operator: PelriToOperator? = null

    companion object {
        private var instance: DinamicHolder? = null

        fun getInstance(): DinamicHolder {
            if (instance == null) {
                instance = DinamicHolder()
            }
            return instance!!
        }
    }
}
