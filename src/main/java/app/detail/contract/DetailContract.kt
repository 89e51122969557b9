/*
 * Empty marker supertype shared by the LiveData-exposing contract interfaces.
 */
package app.detail.contract

interface DetailContract
