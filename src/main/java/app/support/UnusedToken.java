package app.support;

// Marker type; only appears as a constructor parameter
public class UnusedToken {
}
