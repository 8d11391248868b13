package app.data.dao;

// Dao for the category table
public interface CategoryDaoContract {
}
