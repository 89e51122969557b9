package app.ultron.rollback

/**
 *
 * 使用回滚功能，把组件还原
 */
interface Rollback
