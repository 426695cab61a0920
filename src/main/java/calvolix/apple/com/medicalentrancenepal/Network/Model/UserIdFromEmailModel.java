package calvolix.apple.com.medicalentrancenepal.Network.Model;

/**
 * Named by JsonPlaceHolderApi only; it has no fields.
 */
public class UserIdFromEmailModel {
}
