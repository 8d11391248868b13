package app.data.dao;

/**
 * Dao for the youtube_type table.
 */
public interface TypeDaoContract {
  
}
