/*
 * Netty inbound handler that acts on IdleStateEvents for a ChatClient. On read idle it calls the
 * client's delayConnectTask. On write idle it hands a HeartbeatTask to ChatThreadManager's
 * heartbeat pool, so the heartbeat packet is sent from that pool's thread rather than the event
 * loop.
 */
package io.fennemex.oversea.customer.chat;

import io.fennemex.oversea.customer.util.LogUtil;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

public class HeartbeatHandler extends ChannelInboundHandlerAdapter {

  private ChatClient chatClient;
  private HeartbeatTask heartbeatTask;

  HeartbeatHandler(ChatClient chatClient) {
    this.chatClient = chatClient;
  }

  @Override
  public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
    // Forwarding first lets later handlers in the pipeline see the event too.
    super.userEventTriggered(ctx, evt);
    if (evt instanceof IdleStateEvent) {
      IdleStateEvent event = (IdleStateEvent) evt;
      IdleState state = event.state();
      // Only READER_IDLE and WRITER_IDLE are handled; ALL_IDLE is ignored.
      switch (state) {
        case READER_IDLE:
          LogUtil.e("heartbeat", "read_idle");
          if (chatClient != null) {
            chatClient.delayConnectTask();
          }
          break;
        case WRITER_IDLE:
          LogUtil.d("heartbeat", "writer_idle");
          // Created once and reused, so it keeps the ctx from the first writer-idle event.
          if (heartbeatTask == null) {
            heartbeatTask = new HeartbeatTask(ctx, chatClient);
          }
          ChatThreadManager.get().executeHeartbeatTask(heartbeatTask);
          break;
      }
    }
  }

  private static class HeartbeatTask implements Runnable {

    private ChannelHandlerContext ctx;
    private ChatClient client;

    HeartbeatTask(ChannelHandlerContext ctx, ChatClient client) {
      this.ctx = ctx;
      this.client = client;
    }

    @Override
    public void run() {
      // Skips the send if the channel closed between the idle event and this task running.
      if (ctx != null && ctx.channel().isActive() && client != null) {
        IChatHelper chatHelper = client.getChatHelper();
        if (chatHelper != null) {
          chatHelper.sendHeartbeatPacket();
        }
      }
    }
  }
}
