package ads;

/**
 * The view models' handle on ads; they call nothing of it yet.
 */
public final class AdmobManager {
}
