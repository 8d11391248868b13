package app.data.dao;

public interface TypeRepositoryContract {
}
