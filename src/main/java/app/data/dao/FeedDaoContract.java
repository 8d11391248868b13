/*
 * Empty interface that FeedDao implements; it declares no methods.
 */
package app.data.dao;

public interface FeedDaoContract {
}
