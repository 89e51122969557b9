package lib.app.modules.splash.core.remote.model;

import java.io.Serializable;

/**
 * Body of the splash material list request; the server answers for the caller's session and
 * region, so the body carries no fields.
 */
public class MaterialListParams implements Serializable {
}
