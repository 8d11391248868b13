package app.data.dao;

public interface CategoryContract {
 
}
