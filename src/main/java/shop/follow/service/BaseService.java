/*
 * Abstract base whose subclasses inherit one public request-client field.
 */
package shop.follow.service;

import app.network.mtop.MtopRequestClient;

abstract public class BaseService {
  public MtopRequestClient service;
}
