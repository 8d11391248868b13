/*
 * An empty interface with no members to implement.
 */
package app.data.dao;

public interface SearchDaoContract {
}
