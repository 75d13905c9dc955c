package com.briravio.portal.model.tree.factory;

/**
 * Named to the page server as the factory of the IFOI documents ("ifoiFactoryClassName").
 */
public class IfoiFactory {
}
