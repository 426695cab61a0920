package calvolix.apple.com.medicalentrancenepal.Network.Model;

/**
 * Named by JsonPlaceHolderApi only; the app never reads its fields.
 */
public class UserIdFromEmailModel {
}
